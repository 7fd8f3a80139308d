package application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Starts application.Main on a real Stage, as launch() does, and drives it as a user would.
 */
class MainTest {
	/** The temp directory that the program and the stand-ins write to (set in pom.xml). */
	static final Path TMP = Path.of(System.getProperty("java.io.tmpdir"));
	static final Path TXT = TMP.resolve("ping8888.txt");
	static final String REPONSE = "Réponse de 127.0.0.1 : octets=32 temps=\\d+ ms TTL=\\d+";
	Main main;
	Stage stage;

	@BeforeAll
	static void demarrerFx() throws Exception {
		Files.createDirectories(TMP);
		CountDownLatch pret = new CountDownLatch(1);
		Platform.startup(pret::countDown);
		pret.await();
		Platform.setImplicitExit(false);
	}

	@BeforeEach
	void ouvrir() throws Exception {
		main = new Main();
		stage = surFx(() -> {
			Stage s = new Stage();
			main.start(s);
			return s;
		});
	}

	@AfterEach
	void fermer() throws Exception {
		new ProcessBuilder("taskkill", "/F", "/IM", "PING.exe", "/T").start().waitFor();
		surFx(() -> {
			stage.close();
			return null;
		});
	}

	static <T> T surFx(Callable<T> action) throws Exception {
		FutureTask<T> tache = new FutureTask<>(action);
		Platform.runLater(tache);
		return tache.get(30, TimeUnit.SECONDS);
	}

	static void clic(Node noeud) throws Exception {
		surFx(() -> {
			Event.fireEvent(noeud, new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
					false, false, false, false, true, false, false, false, false, true, null));
			return null;
		});
	}

	/** Waits up to ten seconds for what a background process writes. */
	static void attendre(String quoi, Callable<Boolean> condition) throws Exception {
		long fin = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue(System.currentTimeMillis() < fin, quoi);
			Thread.sleep(100);
		}
	}

	static boolean contient(Path fichier, String motif) throws Exception {
		return Files.exists(fichier)
				&& Files.readAllLines(fichier, StandardCharsets.UTF_8).stream().anyMatch(l -> l.matches(motif));
	}

	static boolean pingEnCours() {
		return ProcessHandle.allProcesses()
				.anyMatch(p -> p.info().commandLine().orElse("").contains("stubs/ping"));
	}

	@Test
	void fenetrePrincipale() {
		assertTrue(stage.isShowing());
		assertEquals("Veloxia SpeedTest", stage.getTitle());
		assertEquals(1, stage.getIcons().size());
		assertTrue(main.goWeb.isVisible());
		assertFalse(main.afficher.isVisible());
		assertFalse(main.reGo.isVisible());
		assertTrue(main.res.getText().isEmpty());
		assertFalse(main.btnIci.isVisible());
		assertFalse(main.details.isVisible());
	}

	@Test
	void demarrer() throws Exception {
		Path navigateur = TMP.resolve("navigateur.log");
		Files.deleteIfExists(navigateur);
		clic(main.goWeb);
		assertEquals("ping 127.0.0.1 -t", Files.readString(TMP.resolve("ping8888.bat")).trim());
		attendre("réponses dans ping8888.txt", () -> contient(TXT, REPONSE));
		attendre("page ouverte", () -> contient(navigateur, "http://vitesse-test.example/"));
		assertFalse(main.goWeb.isVisible());
		assertTrue(main.afficher.isVisible());

		clic(main.afficher);
		attendre("ping arrêté", () -> !pingEnCours());
	}

	@Test
	void redemarrer() throws Exception {
		clic(main.goWeb);
		clic(main.afficher);
		assertTrue(main.reGo.isVisible());
		attendre("ping arrêté", () -> !pingEnCours());
		Files.writeString(TXT, "ancien\n");

		clic(main.reGo);
		assertFalse(main.reGo.isVisible());
		assertFalse(main.res.isVisible());
		assertFalse(main.btnIci.isVisible());
		assertFalse(main.details.isVisible());
		assertTrue(main.afficher.isVisible());
		attendre("nouvelles réponses", () -> contient(TXT, REPONSE) && !contient(TXT, "ancien"));
		clic(main.afficher);
	}
}
