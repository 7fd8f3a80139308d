/*
 * Builds a JavaFX window that guides a connection test and plots its result on a three-by-three
 * grid of maximum latency against packet loss. A start button calls initialize, which runs
 * CreateFile.createFile and then Ping.ping8888, and opens a web page. A second button stops the
 * ping process, parses its text output from the temp directory and moves a marker onto the
 * matching grid cell. Three round buttons share one position and take turns being visible, giving
 * the cycle start, show results, restart, show results. Instance fields and locals captured by the
 * click handlers hold the nodes those handlers show, hide or move, so start must build everything
 * before any handler fires.
 */
package application;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Application;
import javafx.scene.Cursor;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.effect.DropShadow;
import javafx.scene.effect.Reflection;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.paint.Color;
import javafx.scene.paint.ImagePattern;
import javafx.scene.shape.Circle;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;
import javafx.stage.Stage;

import outils.Conseils;
import outils.CreateFile;
import outils.Ping;
import outils.TempsReponse;
import outils.TuileJaune;
import outils.TuileRouge;
import outils.TuileVert;
import outils.TuileVide;

public class Main extends Application {
	/**
	 * goWeb, afficher and reGo all get centre (210,120) and radius 80 in start, so they overlap;
	 * only one is visible at a time, and JavaFX does not pick invisible nodes, so the visible one
	 * receives the click.
	 */
	Circle goWeb = new Circle();
	Circle afficher = new Circle();
	Circle reGo = new Circle();
	/**
	 * Marker moved to one of nine cell centres once results are read; it stays hidden until then.
	 */
	Circle btnIci = new Circle();
	/**
	 * Smaller copy of the marker image, used beside the "Votre position" legend label at x 760, y
	 * 450.
	 */
	Circle legendeIci = new Circle();
	Label res = new Label();
	Label lblRes = new Label();
	ImageView imgRes = new ImageView();
	DropShadow shadow = new DropShadow();
	Reflection reflection = new Reflection();
	Text txtDetails = new Text("(Détails ...)");
	/**
	 * Clickable "(Détails ...)" text; its position, cursor and click handler are set only when
	 * results are shown.
	 */
	TextFlow details = new TextFlow(txtDetails);
	Label lblConsigne = new Label();
	Text num1 = new Text("1");
	Text num2 = new Text("2");
	Text num3 = new Text("3");
	Text num4 = new Text("4");
	/**
	 * Holds the four-step instructions; it is hidden, together with num1 to num4, as soon as
	 * results are requested, and nothing shows it again.
	 */
	HBox hboConsigne = new HBox();
	/**
	 * Image button at x 60, y 375, 300 by 100; the result branches show it for every grid cell
	 * except the best one.
	 */
	Rectangle btnConseils = new Rectangle(60, 375, 300, 100);

	public static void main(String[] args) {
		// launch creates the Main instance and calls start on the JavaFX application thread.
		launch(Main.class, args);
	}

	public void start(Stage stage) throws IOException, InterruptedException, URISyntaxException {
		stage.setTitle("Veloxia SpeedTest");

		// Every image is read by a path relative to the working directory; a missing file throws
		// FileNotFoundException out of start, and the window never opens.
		File file = new File("resources/logo-eo.png");
		InputStream inputStream = new FileInputStream(file);
		stage.getIcons().add(new Image(inputStream));
		inputStream.close();

		Group root = new Group();
		// Fixed 900 by 520 scene; every node below is placed by absolute coordinates within it.
		Scene scene = new Scene(root, 900, 520, Color.ALICEBLUE);

		root.autosize();

		reflection.setFraction(0.7f);

		txtDetails.setFill(Color.BLUE);
		root.getChildren().add(details);
		// Added first, so later nodes are drawn over it; it stays hidden until results are
		// displayed.
		details.setVisible(false);

		InputStream is = new FileInputStream("resources/conseils.png");
		Image img = new Image(is);
		is.close();
		btnConseils.setFill(new ImagePattern(img));
		btnConseils.setArcHeight(10);
		btnConseils.setArcWidth(10);
		root.getChildren().add(btnConseils);
		btnConseils.setVisible(false);

		// Hover swaps in a second image and exit restores the first; each event re-reads its file
		// from disk, and a read failure only prints a stack trace and keeps the current fill.
		btnConseils.setOnMouseEntered((MouseEvent t) -> {
			btnConseils.setCursor(Cursor.HAND);
			try {
				InputStream input = new FileInputStream("resources/conseilsBis.png");
				Image image = new Image(input);
				input.close();
				btnConseils.setFill(new ImagePattern(image));
			} catch (IOException e) {
				e.printStackTrace();
			}
		});

		btnConseils.setOnMouseExited((MouseEvent t) -> {
			try {
				InputStream input = new FileInputStream("resources/conseils.png");
				Image image = new Image(input);
				input.close();
				btnConseils.setFill(new ImagePattern(image));
			} catch (IOException e) {
				e.printStackTrace();
			}
		});

		// NumberFormatException and IOException from Conseils.conseils are printed and the window
		// carries on.
		btnConseils.setOnMouseClicked((MouseEvent t) -> {
			try {
				Conseils.conseils();
			} catch (NumberFormatException | IOException e1) {
				e1.printStackTrace();
			}
		});

		InputStream isGo = new FileInputStream("resources/btnGo.png");
		Image imgGo = new Image(isGo);
		isGo.close();

		InputStream isIci = new FileInputStream("resources/btnIci.png");
		Image imgIci = new Image(isIci);
		isIci.close();
		btnIci.setFill(new ImagePattern(imgIci));
		btnIci.setRadius(15);

		legendeIci.setCenterX(734);
		legendeIci.setCenterY(460);
		legendeIci.setRadius(10);
		legendeIci.setFill(new ImagePattern(imgIci));

		// conMax and conPerte are locals captured by the afficher handler, which decides per
		// result whether each icon shows; both start hidden.
		Circle conMax = new Circle();
		InputStream isConMax = new FileInputStream("resources/conMax.png");
		Image imgConMax = new Image(isConMax);
		isConMax.close();
		conMax.setFill(new ImagePattern(imgConMax));
		conMax.setRadius(10);
		conMax.setLayoutX(280);
		conMax.setLayoutY(290);
		root.getChildren().add(conMax);
		conMax.setVisible(false);

		Circle conPerte = new Circle();
		InputStream isConPerte = new FileInputStream("resources/conPerte.png");
		Image imgConPerte = new Image(isConPerte);
		isConPerte.close();
		conPerte.setFill(new ImagePattern(imgConPerte));
		conPerte.setRadius(10);
		conPerte.setLayoutX(300);
		conPerte.setLayoutY(320);
		root.getChildren().add(conPerte);
		conPerte.setVisible(false);

		hboConsigne.setLayoutX(40);
		hboConsigne.setLayoutY(245);
		hboConsigne.setStyle("-fx-border-insets: 5;"
				+ "-fx-padding: 10;" + "-fx-background-color: #4682B4;");

		InputStream isStop = new FileInputStream("resources/btnStop.png");
		Image imgStop = new Image(isStop);
		isStop.close();

		afficher.setCenterX(210);
		afficher.setCenterY(120);
		afficher.setRadius(80);
		// The stop image fills afficher, the button that ends the test and displays results.
		afficher.setFill(new ImagePattern(imgStop));
		root.getChildren().add(afficher);
		afficher.setVisible(false);

		InputStream isReGo = new FileInputStream("resources/btnReGo.png");
		Image imgReGo = new Image(isReGo);
		isReGo.close();
		reGo.setFill(new ImagePattern(imgReGo));
		reGo.setCenterX(210);
		reGo.setCenterY(120);
		reGo.setRadius(80);
		root.getChildren().add(reGo);
		reGo.setVisible(false);

		goWeb.setCenterX(210);
		goWeb.setCenterY(120);
		goWeb.setRadius(80);
		goWeb.setFill(new ImagePattern(imgGo));
		Tooltip tooltip = new Tooltip();
		tooltip.setText("En cliquant sur le présent\nbouton, vous serez dirigé vers une page web");
		Tooltip.install(goWeb, tooltip);

		// Legend tiles and their labels stay hidden until the first results are displayed.
		TuileVert vert = new TuileVert(550, 420);
		TuileJaune jaune = new TuileJaune(720, 420);
		TuileRouge rouge = new TuileRouge(550, 450);
		root.getChildren().addAll(vert, jaune, rouge, legendeIci);

		Label correcte = new Label("Stabilité Correcte");
		correcte.setLayoutX(590);
		correcte.setLayoutY(423);
		Label faible = new Label("Stabilité Faible");
		faible.setLayoutX(760);
		faible.setLayoutY(423);
		Label insuffisante = new Label("Stabilité Insuffisante");
		insuffisante.setLayoutX(590);
		insuffisante.setLayoutY(450);
		Label iciLabel = new Label("Votre position");
		iciLabel.setLayoutX(760);
		iciLabel.setLayoutY(450);
		root.getChildren().addAll(correcte, faible, insuffisante, iciLabel);

		vert.setVisible(false);
		jaune.setVisible(false);
		rouge.setVisible(false);
		legendeIci.setVisible(false);
		correcte.setVisible(false);
		faible.setVisible(false);
		insuffisante.setVisible(false);
		iciLabel.setVisible(false);
		goWeb.setOnMouseEntered((MouseEvent t) -> {
			goWeb.setCursor(Cursor.HAND);
		});

		// initialize runs first, then the page opens, then after a one-second pause on the event
		// thread goWeb is swapped for afficher. If initialize throws, the page is not opened and
		// the swap does not happen; the exception is only logged.
		goWeb.setOnMouseClicked((MouseEvent t) -> {
			try {
				initialize();
				getHostServices().showDocument("http://vitesse-test.example/");
				Thread.sleep(1000);
				goWeb.setVisible(false);
				afficher.setVisible(true);
			} catch (URISyntaxException e1) {
				Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, e1);
			} catch (IOException e1) {
				Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, e1);
			} catch (InterruptedException e1) {
				Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, e1);
			}

		});

		// Nine tiles on a 100-unit step from (550,100): columns at x 550, 650 and 750 go with the
		// three latency labels above, rows at y 100, 200 and 300 with the three loss labels on the
		// left. tuileVide to tuileVide3 form the first column, 4 to 6 the second, 7 to 9 the
		// third.
		double coordX = 550;
		double coordY = 100;
		TuileVide tuileVide = new TuileVide(coordX, coordY);
		TuileVide tuileVide2 = new TuileVide(coordX, coordY + 100);
		TuileVide tuileVide3 = new TuileVide(coordX, coordY + 200);
		TuileVide tuileVide4 = new TuileVide(coordX + 100, coordY);
		TuileVide tuileVide5 = new TuileVide(coordX + 100, coordY + 100);
		TuileVide tuileVide6 = new TuileVide(coordX + 100, coordY + 200);
		TuileVide tuileVide7 = new TuileVide(coordX + 200, coordY);
		TuileVide tuileVide8 = new TuileVide(coordX + 200, coordY + 100);
		TuileVide tuileVide9 = new TuileVide(coordX + 200, coordY + 200);

		Label latence = new Label("Latence");
		latence.setTextFill(Color.BLACK);
		latence.setFont(Font.font("Monospace", FontWeight.BOLD, 14));
		latence.setLayoutX(670);
		latence.setLayoutY(40);
		Label moinsDe150 = new Label("< 150ms");
		moinsDe150.setLayoutX(575);
		moinsDe150.setLayoutY(75);
		moinsDe150.setFont(Font.font("Monospace", FontWeight.BOLD, 11));
		Label entre150 = new Label("> 150ms et <450ms");
		entre150.setLayoutX(645);
		entre150.setLayoutY(75);
		entre150.setFont(Font.font("Monospace", FontWeight.BOLD, 11));
		Label plusDe450 = new Label("> 450ms");
		plusDe450.setLayoutX(775);
		plusDe450.setLayoutY(75);
		plusDe450.setFont(Font.font("Monospace", FontWeight.BOLD, 11));
		Label pertes = new Label("Paquets perdus");
		pertes.setTextFill(Color.BLACK);
		pertes.setFont(Font.font("Monospace", FontWeight.BOLD, 14));
		pertes.setLayoutX(450);
		pertes.setLayoutY(240);
		// A rotation of 270 degrees makes the row labels read upward along the left edge of the
		// grid.
		pertes.setRotate(270);
		Label aucun = new Label("Aucun");
		aucun.setLayoutX(515);
		aucun.setLayoutY(140);
		aucun.setFont(Font.font("Monospace", FontWeight.BOLD, 12));
		aucun.setRotate(270);
		Label moinsDe2 = new Label("Moins de 2%");
		moinsDe2.setLayoutX(495);
		moinsDe2.setLayoutY(240);
		moinsDe2.setFont(Font.font("Monospace", FontWeight.BOLD, 12));
		moinsDe2.setRotate(270);
		Label plusDe2 = new Label("Plus de 2%");
		plusDe2.setLayoutX(500);
		plusDe2.setLayoutY(340);
		plusDe2.setFont(Font.font("Monospace", FontWeight.BOLD, 12));
		plusDe2.setRotate(270);

		root.getChildren().addAll(tuileVide, tuileVide2, tuileVide3, tuileVide4, tuileVide5, tuileVide6, tuileVide7,
				tuileVide8, tuileVide9);
		root.getChildren().addAll(latence, moinsDe150, entre150, plusDe450);
		root.getChildren().addAll(pertes, aucun, moinsDe2, plusDe2);

		root.getChildren().add(btnIci);
		btnIci.setVisible(false);
		afficher.setOnMouseEntered((MouseEvent t) -> {
			afficher.setCursor(Cursor.HAND);
		});
		// The isVisible check lets only the first click from afficher swap it for reGo; the
		// parsing below runs on every click.
		afficher.setOnMouseClicked((MouseEvent event) -> {
			if (afficher.isVisible()) {
				afficher.setVisible(false);
				reGo.setVisible(true);
			}

			try {
				// The running ping is stopped first, so the output file is no longer being written
				// when it is read below: taskkill is awaited. The /F and /T options force-end the
				// process and its children. Any failure here is only printed and reading goes on.
				Runtime.getRuntime().exec("taskkill /F /IM PING.exe /T").waitFor();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			FileReader fileReader = null;

			hboConsigne.setVisible(false);
			num1.setVisible(false);
			num2.setVisible(false);
			num3.setVisible(false);
			num4.setVisible(false);

			try {
				// The file is read from the temporary directory. If it is absent, the error is
				// logged and no result is shown.
				fileReader = new FileReader(new File(System.getProperty("java.io.tmpdir"), "ping8888.txt"));
			} catch (FileNotFoundException e1) {
				Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, e1);
				return;
			}
			// A value between "temps=" and " ms TTL=" that is not an integer makes parseInt throw
			// NumberFormatException.
			BufferedReader reader = new BufferedReader(fileReader);
			List<Integer> latences = new ArrayList();
			try {
				String line = null;
				Integer max = 0;
				int cptPing = 0;
				int cptLost = 0;
				while ((line = reader.readLine()) != null) {
					// For a reply line such as "... temps=24 ms TTL=118", indexTps points at
					// "temps=", so the substring from indexTps + 6 up to " ms TTL=" is "24". The >
					// 0 tests also skip a line that begins with "temps=".
					int indexTps;
					int indexEsp2;
					// Réponse de ping : « temps=XX ms TTL=YY »
					if ((indexTps = line.indexOf("temps=")) > 0 && (indexEsp2 = line.indexOf(" ms TTL=")) > 0) {
						latences.add(Integer.parseInt(line.substring(indexTps + 6, indexEsp2)));
						cptPing++;
					}
					// Délai d'attente dépassé : paquet perdu
					if (line.contains("lai d'attente de la demande d")) {
						// The matched fragment begins after the accented letters of the timeout
						// message, so the match does not depend on how é was decoded. Each line is
						// checked for both patterns independently.
						cptLost++;
					}
				}

				reader.close();
				fileReader.close();
				// With no reply lines, max becomes 1000, which puts the marker in the right
				// column. Replies of 24, 180 and 31 give max 180, the middle column.
				if (!latences.isEmpty()) {
					max = Collections.max(latences);
				} else {
					max = 1000;
				}

				// The loss ratio is lost over requests sent (replies and lost). For example, 3 lost
				// and 97 replies gives 3 / 100 * 100 = 3.00, shown as "03.00". With no request at
				// all, the float division gives NaN, which matches no grid branch below.
				float pourcentPertes = (float) cptLost / (cptPing + cptLost) * 100;
				// DecimalFormat built from a pattern uses the default locale's decimal separator
				// and rounds half-even; 12.5 gives "12.50".
				DecimalFormat df = new DecimalFormat("00.00");
				String pertesFormatees = df.format(pourcentPertes);

				lblRes.setText("Résultats :");
				res.setText("  - Latence maximum = " + max + "ms"
						+ "\n\n  - Paquets Perdus = " + cptLost + " (perte = " + pertesFormatees + "%)" + "\n");
				// Three shades by distance from the best cell: tuileVide (lowest latency, no loss)
				// gets the first, its two neighbours tuileVide2 and tuileVide4 the second, the
				// other six the third. The fills are reapplied on every display.
				tuileVide.setFill(Color.rgb(194, 221, 196));
				tuileVide2.setFill(Color.rgb(254, 218, 164));
				tuileVide3.setFill(Color.rgb(254, 160, 118));
				tuileVide4.setFill(Color.rgb(254, 218, 164));
				tuileVide5.setFill(Color.rgb(254, 160, 118));
				tuileVide6.setFill(Color.rgb(254, 160, 118));
				tuileVide7.setFill(Color.rgb(254, 160, 118));
				tuileVide8.setFill(Color.rgb(254, 160, 118));
				tuileVide9.setFill(Color.rgb(254, 160, 118));

				// The nine branches map the maximum latency to a column (x 600 / 700 / 800) and
				// the loss percentage to a row (y 150 / 250 / 350). 150 falls in the middle column
				// and 450 in the right one.
				if (max < 150 && pourcentPertes == 0) {
					// Best cell: both hint icons are hidden and btnConseils is left as it is; each
					// of the other eight branches shows it.
					btnIci.setCenterX(600);
					btnIci.setCenterY(150);
					conMax.setVisible(false);
					conPerte.setVisible(false);
				}

				// The three latency bands and the three loss bands do not overlap, so at most one
				// branch runs. Exactly 2% lands in the middle row and 2.01% in the bottom row. If
				// none runs, btnIci keeps its previous position.
				if (max < 150 && pourcentPertes > 0 && pourcentPertes <= 2) {

					btnIci.setCenterX(600);
					btnIci.setCenterY(250);
					btnConseils.setVisible(true);
					// In the left column only conMax is shown; from the middle column on, conPerte
					// is shown as well.
					conMax.setVisible(true);
					conPerte.setVisible(false);
				}

				if (max < 150 && pourcentPertes > 2) {
					btnIci.setCenterX(600);
					btnIci.setCenterY(350);
					btnConseils.setVisible(true);
					conMax.setVisible(true);
					conPerte.setVisible(false);
				}

				// For example, max 180 with 3 lost of 100 requests (3.00%) falls through to the
				// last middle-column branch, giving x 700, y 350.
				if (max >= 150 && max < 450 && pourcentPertes == 0) {
					btnIci.setCenterX(700);
					btnIci.setCenterY(150);
					btnConseils.setVisible(true);
					conMax.setVisible(true);
					conPerte.setVisible(true);
				}

				if (max >= 150 && max < 450 && pourcentPertes > 0 && pourcentPertes <= 2) {
					btnIci.setCenterX(700);
					btnIci.setCenterY(250);
					btnConseils.setVisible(true);
					conMax.setVisible(true);
					conPerte.setVisible(true);
				}

				if (max >= 150 && max < 450 && pourcentPertes > 2) {
					btnIci.setCenterX(700);
					btnIci.setCenterY(350);
					btnConseils.setVisible(true);
					conMax.setVisible(true);
					conPerte.setVisible(true);
				}

				if (max >= 450 && pourcentPertes == 0) {
					btnIci.setCenterX(800);
					btnIci.setCenterY(150);
					btnConseils.setVisible(true);
					conMax.setVisible(true);
					conPerte.setVisible(true);
				}

				if (max >= 450 && pourcentPertes > 0 && pourcentPertes <= 2) {
					btnIci.setCenterX(800);
					btnIci.setCenterY(250);
					btnConseils.setVisible(true);
					conMax.setVisible(true);
					conPerte.setVisible(true);
				}

				if (max >= 450 && pourcentPertes > 2) {
					btnIci.setCenterX(800);
					btnIci.setCenterY(350);
					btnConseils.setVisible(true);
					conMax.setVisible(true);
					conPerte.setVisible(true);
				}

				// Result nodes become visible only after the text, tile fills and marker position
				// are all set.
				btnIci.setVisible(true);
				details.setVisible(true);
				res.setVisible(true);
				lblRes.setVisible(true);
				details.setVisible(true);
				details.setLayoutX(110);
				details.setLayoutY(248);
				details.setCursor(Cursor.HAND);
				// Each display replaces the previous handler with a new one that calls
				// TempsReponse.tempsReponse; its exceptions are printed.
				details.setOnMouseClicked((MouseEvent t) -> {
					try {
						TempsReponse.tempsReponse();
					} catch (NumberFormatException | IOException e1) {
						e1.printStackTrace();
					}
				});
				// reGo does not hide the legend, so once shown it stays visible on later runs.
				vert.setVisible(true);
				jaune.setVisible(true);
				rouge.setVisible(true);
				legendeIci.setVisible(true);
				correcte.setVisible(true);
				faible.setVisible(true);
				insuffisante.setVisible(true);
				iciLabel.setVisible(true);

			} catch (IOException e1) {
				Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, e1);
			}
		});

		reGo.setOnMouseEntered((MouseEvent t) -> {
			reGo.setCursor(Cursor.HAND);
		});

		// Restart hides the result nodes and the hint icons and shows afficher, then reruns
		// initialize and reopens the page as goWeb did. Grid colours, the legend and the hidden
		// instructions keep their current state.
		reGo.setOnMouseClicked((MouseEvent event) -> {
			res.setVisible(false);
			lblRes.setVisible(false);
			details.setVisible(false);
			btnIci.setVisible(false);
			afficher.setVisible(true);
			reGo.setVisible(false);
			conMax.setVisible(false);
			conPerte.setVisible(false);
			btnConseils.setVisible(false);
			try {
				initialize();
				getHostServices().showDocument("http://vitesse-test.example/");
				Thread.sleep(1000);
			} catch (URISyntaxException e1) {
				Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, e1);
			} catch (IOException e1) {
				Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, e1);
			} catch (InterruptedException e1) {
				Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, e1);
			}
		});

		lblRes.setLayoutX(20);
		lblRes.setLayoutY(250);
		lblRes.setTextFill(Color.BLACK);
		lblRes.setFont(Font.font("Monospace", FontWeight.BOLD, 12));
		res.setLayoutX(20);
		res.setLayoutY(275);
		res.setTextFill(Color.BLACK);
		res.setFont(Font.font("Monospace", FontWeight.BOLD, 11));
		imgRes.setLayoutX(150);
		imgRes.setLayoutY(330);

		Label consigne1 = new Label("Cliquez sur le bouton DEMARRER, une\npage web va s'ouvrir.");
		Label consigne2 = new Label(
				"Cliquez alors sur le bouton GO de la\npage web pour lancer le test de votre\nbande passante.");
		Label consigne3 = new Label("Une fois le test terminé, fermez la\npage web.");
		Label consigne4 = new Label("Cliquez sur le bouton AFFICHER pour\nconsulter les résultats.");
		// The four consigne labels only supply text; they are never added to the scene, and their
		// texts are joined with blank lines into lblConsigne.
		lblConsigne.setText(consigne1.getText() + "\n\n" + consigne2.getText() + "\n\n" + consigne3.getText() + "\n\n"
				+ consigne4.getText());
		lblConsigne.setFont(Font.font("Monospace", FontWeight.BOLD, 14));
		lblConsigne.setTextFill(Color.WHITE);

		// Step numbers sit at x 15, left of the instruction box at x 40, with y values 270, 322,
		// 390 and 440 spaced along its text.
		num1.setFont(Font.font("Monospace", FontWeight.BOLD, 20));
		num1.setFill(Color.STEELBLUE);
		num1.setLayoutX(15);
		num1.setLayoutY(270);
		num2.setFont(Font.font("Monospace", FontWeight.BOLD, 20));
		num2.setFill(Color.STEELBLUE);
		num2.setLayoutX(15);
		num2.setLayoutY(322);
		num3.setFont(Font.font("Monospace", FontWeight.BOLD, 20));
		num3.setFill(Color.STEELBLUE);
		num3.setLayoutX(15);
		num3.setLayoutY(390);
		num4.setFont(Font.font("Monospace", FontWeight.BOLD, 20));
		num4.setFill(Color.STEELBLUE);
		num4.setLayoutX(15);
		num4.setLayoutY(440);

		hboConsigne.getChildren().add(lblConsigne);
		root.getChildren().add(hboConsigne);
		root.getChildren().addAll(num1, num2, num3, num4);
		// goWeb is added after afficher and reGo, so it is drawn above them at the shared
		// position.
		root.getChildren().add(goWeb);

		root.getChildren().add(lblRes);
		root.getChildren().add(imgRes);
		root.getChildren().add(res);

		root.setAutoSizeChildren(true);

		stage.setScene(scene);
		stage.show();
	}

	/**
	 * Calls CreateFile.createFile and then Ping.ping8888, in that order; any IOException or
	 * URISyntaxException reaches the calling click handler, which logs it.
	 */
	public void initialize() throws IOException, URISyntaxException {
		CreateFile.createFile();
		Ping.ping8888();
	}
}
