/*
 * Shows a modal advice window for a weak connection: one static method builds a stage with the
 * logo icon, joins several advice texts into one white bold label on a blue box, and shows it
 * without waiting.
 */
package outils;

import java.io.FileInputStream;
import java.io.IOException;

import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.stage.Modality;
import javafx.stage.Stage;

public class Conseils {

	/**
	 * Both declared exceptions come from the icon load; a missing logo file throws before the
	 * window is shown.
	 */
	public static void conseils() throws NumberFormatException, IOException {

		Stage dialog = new Stage();
		dialog.initModality(Modality.APPLICATION_MODAL);
		VBox dialogVbox = new VBox();
		dialog.setTitle("Nos Conseils ...");

		// The path is relative, so it resolves against the directory the program was started from.
		FileInputStream input = new FileInputStream("resources/logo-eo.png");
		Image image = new Image(input);
		input.close();
		dialog.getIcons().add(image);

		dialog.setScene(new Scene(dialogVbox));

		final Label label = new Label();

		HBox hb = new HBox();
		hb.setLayoutX(40);
		hb.setLayoutY(245);
		hb.setStyle(
				"-fx-border-insets: 5;" + "-fx-padding: 10;" + "-fx-background-color: #4682B4;");
		Label qualiteLigne2 = new Label(
				"La qualité de votre connexion semble être faible ou insuffisante.\n" + "\n"
						+ "Cela peut engendrer des problèmes notamment lors de la prise d'appels (hachures, coupures...).\n"
						+ "\n"
						+ "Suivez les conseils ci-dessous et relancez le test.\n");
		Label conseil_1 = new Label(
				"1- Utilisez un cable ethernet. Pour information le wifi est prohibé.");
		Label conseil_2 = new Label(
				"2- Redémarrez votre box et relancez le test.");
		Label conseil_3 = new Label(
				"3- Eteignez les appareils susceptibles d'utiliser votre connexion internet (TV, Tablette...).");
		Label conseil_4 = new Label(
				"Si le problème persiste, contactez votre fournisseur d'accès pour lui signaler la faible\nqualité de votre connexion.");
		// The separate labels only hold text; their texts are joined with blank lines, and three
		// line breaks come before the final advice, into the one displayed label.
		label.setText(qualiteLigne2.getText() + "\n\n" + conseil_1.getText() + "\n\n"
				+ conseil_2.getText() + "\n\n" + conseil_3.getText() + "\n\n\n" + conseil_4.getText());
		label.setFont(Font.font("Monospace", FontWeight.BOLD, 14));
		label.setTextFill(Color.WHITE);
		hb.getChildren().add(label);
		dialogVbox.getChildren().add(hb);
		// show returns at once, unlike showAndWait, so the caller goes on while the window stays
		// open.
		dialog.show();

	}

}
