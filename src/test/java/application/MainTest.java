package application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Starts application.Main on a real Stage, as launch() does, and drives it as a user would.
 */
class MainTest {
	Main main;
	Stage stage;

	@BeforeAll
	static void demarrerFx() throws Exception {
		CountDownLatch pret = new CountDownLatch(1);
		Platform.startup(pret::countDown);
		pret.await();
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
}
