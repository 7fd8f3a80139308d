/*
 * Tests the desktop window of Main by starting it on a real JavaFX Stage before each test and
 * firing mouse events at its nodes on the FX thread. The FX toolkit is started once for the whole
 * class, and each test gets a fresh Main and Stage. After each test, the ping processes are killed
 * and all windows are hidden. Some tests write ping output into the temp file themselves to drive
 * the result display. Others poll files and processes that the program's background work produces.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.event.EventType;
import javafx.scene.Node;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.XYChart;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.paint.ImagePattern;
import javafx.scene.shape.Circle;
import javafx.stage.Stage;
import javafx.stage.Window;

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
	/**
	 * The file the program reads ping output from; afficher() writes it directly so the display
	 * can be checked without a running ping.
	 */
	static final Path TXT = TMP.resolve("ping8888.txt");
	/**
	 * Matches a whole reply line with any time and TTL; the doubled backslash gives the regex \d.
	 */
	static final String REPONSE = "Réponse de 127.0.0.1 : octets=32 temps=\\d+ ms TTL=\\d+";
	Main main;
	Stage stage;

	@BeforeAll
	static void demarrerFx() throws Exception {
		Files.createDirectories(TMP);
		// Platform.startup runs its callback once the toolkit is ready, so awaiting the latch
		// keeps tests from starting before FX can run tasks.
		CountDownLatch pret = new CountDownLatch(1);
		Platform.startup(pret::countDown);
		pret.await();
		// Without this, hiding every window in fermer() would end the FX platform, and the next
		// test's runLater work could not run.
		Platform.setImplicitExit(false);
	}

	@BeforeEach
	void ouvrir() throws Exception {
		main = new Main();
		// Stage creation and Main.start must happen on the FX thread, so both go through surFx.
		stage = surFx(() -> {
			Stage s = new Stage();
			main.start(s);
			return s;
		});
	}

	@AfterEach
	void fermer() throws Exception {
		// Kills every PING.exe with its child tree and waits, so no ping from this test is still
		// writing when the next one starts.
		new ProcessBuilder("taskkill", "/F", "/IM", "PING.exe", "/T").start().waitFor();
		surFx(() -> {
			// Hiding a window removes it from Window.getWindows(), so the list is copied to avoid
			// changing it while iterating.
			new ArrayList<>(Window.getWindows()).forEach(Window::hide);
			return null;
		});
	}

	/**
	 * Runs the action on the FX thread and blocks the caller for up to 30 seconds; a failure
	 * inside the action comes back as an ExecutionException, and a hang as a TimeoutException.
	 */
	static <T> T surFx(Callable<T> action) throws Exception {
		FutureTask<T> tache = new FutureTask<>(action);
		Platform.runLater(tache);
		return tache.get(30, TimeUnit.SECONDS);
	}

	static void souris(Node noeud, EventType<MouseEvent> type) throws Exception {
		surFx(() -> {
			// A primary-button event at (0,0) with click count 1, primary button held and still
			// since press; fireEvent delivers it straight to the node, with no hit test.
			Event.fireEvent(noeud, new MouseEvent(type, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
					false, false, false, false, true, false, false, false, false, true, null));
			return null;
		});
	}

	static void clic(Node noeud) throws Exception {
		souris(noeud, MouseEvent.MOUSE_CLICKED);
	}

	/** Writes Windows' French ping lines to ping8888.txt, then clicks AFFICHER. */
	void afficher(int perdus, int... temps) throws Exception {
		StringBuilder lignes = new StringBuilder("Envoi d'une requête 'Ping'  127.0.0.1 avec 32 octets de données :\n");
		for (int t : temps) {
			lignes.append("Réponse de 127.0.0.1 : octets=32 temps=" + t + " ms TTL=117\n");
		}
		// One timeout line per lost packet; repeat(0) adds nothing. For example, afficher(1, 20,
		// 120, 35) writes three replies and one timeout, which is 4 requests.
		lignes.append("Délai d'attente de la demande dépassé.\n".repeat(perdus));
		Files.writeString(TXT, lignes);
		surFx(() -> {
			// Restores the buttons to their state after a start, since a previous display hides
			// afficher and grille displays several times in a row.
			main.goWeb.setVisible(false);
			main.afficher.setVisible(true);
			return null;
		});
		clic(main.afficher);
	}

	static int[] fois(int n, int temps) {
		// fois(3, 150) gives {150, 150, 150}.
		return IntStream.generate(() -> temps).limit(n).toArray();
	}

	Circle icone(double x) {
		// Takes the first Circle under the root whose layoutX is exactly x; get() throws if none
		// matches, which fails the test.
		return (Circle) stage.getScene().getRoot().getChildrenUnmodifiable().stream()
				.filter(n -> n instanceof Circle && n.getLayoutX() == x).findFirst().get();
	}

	static Stage fenetre(String titre) {
		return (Stage) Window.getWindows().stream()
				.filter(w -> w instanceof Stage && titre.equals(((Stage) w).getTitle())).findFirst().get();
	}

	static Color couleur(Image image) {
		// The top-left pixel serves as a fingerprint to tell two images apart.
		return image.getPixelReader().getColor(0, 0);
	}

	/** Waits up to ten seconds for what a background process writes. */
	static void attendre(String quoi, Callable<Boolean> condition) throws Exception {
		long fin = System.currentTimeMillis() + 10000;
		// The condition is checked before each sleep, so one that already holds returns at once;
		// after the deadline, assertTrue fails with the message quoi.
		while (!condition.call()) {
			assertTrue(System.currentTimeMillis() < fin, quoi);
			Thread.sleep(100);
		}
	}

	static boolean contient(Path fichier, String motif) throws Exception {
		// Returns false for a missing file instead of throwing, so polling can start before the
		// process creates it; matches() needs the whole line to fit.
		return Files.exists(fichier)
				&& Files.readAllLines(fichier, StandardCharsets.UTF_8).stream().anyMatch(l -> l.matches(motif));
	}

	static boolean pingEnCours() {
		// Processes whose command line is unavailable count as not matching through orElse("").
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
		// Deleted first so an entry left by an earlier test cannot satisfy the wait below.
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
		// The wait below needs new replies and no "ancien", which shows the restart replaced the
		// file rather than appending to it.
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

	@Test
	void afficher() throws Exception {
		afficher(1, 20, 120, 35);
		assertEquals("Résultats :", main.lblRes.getText());
		// 1 lost out of 4 requests gives 25.00%; [.,] accepts either decimal separator of the
		// default locale.
		assertTrue(main.res.getText().matches(
				"(?s)  - Latence maximum = 120ms\n\n  - Paquets Perdus = 1 \\(perte = 25[.,]00%\\)\n"),
				main.res.getText());
		assertEquals(600, main.btnIci.getCenterX());
		assertEquals(350, main.btnIci.getCenterY());
		assertTrue(main.btnIci.isVisible());
		assertTrue(main.btnConseils.isVisible());
		assertTrue(icone(280).isVisible());
		assertFalse(icone(300).isVisible());
		assertTrue(main.details.isVisible());
		assertFalse(main.afficher.isVisible());
		assertTrue(main.reGo.isVisible());
	}

	/** The cell of the marker at the column and row edges, one display after the other. */
	@Test
	void grille() throws Exception {
		// Column moves from 600 to 700 between 149 and 150 ms, and to 800 at 450 ms. Row is 150
		// with no loss and 250 at 1 of 100 (1%) and 1 of 50 (2%). It is 350 at 1 of 40 (2.5%) and
		// with all 3 lost.
		int[][] cas = {
				// max, responses, lost, expected x, expected y
				{ 149, 10, 0, 600, 150 },
				{ 150, 49, 1, 700, 250 },
				{ 449, 39, 1, 700, 350 },
				{ 450, 10, 0, 800, 150 },
				{ 149, 99, 1, 600, 250 },
				{ 0, 0, 3, 800, 350 } };
		for (int[] c : cas) {
			afficher(c[2], fois(c[1], c[0]));
			String nom = c[0] + " ms, " + c[2] + " perdus sur " + (c[1] + c[2]);
			assertEquals(c[3], main.btnIci.getCenterX(), nom);
			assertEquals(c[4], main.btnIci.getCenterY(), nom);
		}
		// After the last case, with no replies at all, the text is expected to show a maximum of
		// 1000ms and 100% loss.
		assertTrue(main.res.getText().contains("Latence maximum = 1000ms"));
		assertTrue(main.res.getText().matches("(?s).*perte = 100[.,]00%.*"), main.res.getText());
	}

	@Test
	void details() throws Exception {
		afficher(1, 20, 120, 35, 7);
		clic(main.details);
		Stage details = fenetre("Temps de réponse en millisecondes");
		assertTrue(details.isShowing());
		LineChart<?, ?> graphique = (LineChart<?, ?>) ((VBox) details.getScene().getRoot()).getChildren().get(0);
		// The chart's first series should hold the reply times in the order they were written.
		assertEquals("[20, 120, 35, 7]", graphique.getData().get(0).getData().stream()
				.map(XYChart.Data::getYValue).map(String::valueOf).collect(Collectors.toList()).toString());
	}

	@Test
	void conseils() throws Exception {
		// Paths are relative to the working directory; each image's top-left pixel is compared
		// with the button's current fill.
		Color normal = couleur(new Image(Files.newInputStream(Path.of("resources/conseils.png"))));
		Color survol = couleur(new Image(Files.newInputStream(Path.of("resources/conseilsBis.png"))));
		souris(main.btnConseils, MouseEvent.MOUSE_ENTERED);
		assertEquals(survol, couleur(((ImagePattern) main.btnConseils.getFill()).getImage()));
		souris(main.btnConseils, MouseEvent.MOUSE_EXITED);
		assertEquals(normal, couleur(((ImagePattern) main.btnConseils.getFill()).getImage()));

		clic(main.btnConseils);
		Stage conseils = fenetre("Nos Conseils ...");
		assertTrue(conseils.isShowing());
		// The text is the first child of the first HBox in the window's root VBox.
		Label texte = (Label) ((HBox) ((VBox) conseils.getScene().getRoot()).getChildren().get(0)).getChildren().get(0);
		assertTrue(texte.getText().contains("1- Utilisez un cable ethernet."));
	}
}
