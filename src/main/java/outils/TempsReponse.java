/*
 * Charts ping response times: reads ping8888.txt from the temp directory, takes the millisecond
 * value from each reply line, and plots the values in order as a line chart in a modal window. The
 * file must already exist, or FileReader throws before any window opens.
 */
package outils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.image.Image;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;
import javafx.stage.Stage;

public class TempsReponse {

	public static void tempsReponse() throws NumberFormatException, IOException {

		String line = null;
		BufferedReader buffReader = null;
		FileReader fileReader = null;

		fileReader = new FileReader(new File(System.getProperty("java.io.tmpdir"), "ping8888.txt"));
		buffReader = new BufferedReader(fileReader);
		List<Integer> croissance = new ArrayList<Integer>();

		while ((line = buffReader.readLine()) != null) {

			int debut = 0;
			int fin = 0;
			debut = line.indexOf("temps=");
			fin = line.indexOf(" ms TTL=");
			// Lines without both markers, such as timeouts or "temps<1ms", are skipped; a reply
			// with "temps=14 ms TTL=117" yields "14", cut from six characters after "temps=" up to
			// " ms TTL=".
			if (debut > 0 && fin > 0) {
				String strTime = line.substring(debut + 6, fin).trim();
				int t = Integer.parseInt(strTime);
				croissance.add(t);
			}
		}

		buffReader.close();
		fileReader.close();

		Stage dialog = new Stage();
		dialog.initModality(Modality.APPLICATION_MODAL);
		dialog.setTitle("Temps de réponse en millisecondes");
		FileInputStream input = new FileInputStream("resources/logo-eo.png");
		Image image = new Image(input);
		input.close();
		dialog.getIcons().add(image);
		VBox dialogVbox = new VBox();
		dialogVbox.setPrefSize(400, 400);
		dialogVbox.setAlignment(Pos.CENTER);
		dialogVbox.setPadding(new Insets(15));
		dialog.setScene(new Scene(dialogVbox));

		@SuppressWarnings({ "unchecked", "rawtypes" })
		final LineChart lineChart = new LineChart(new NumberAxis(1, croissance.size()+5, 1),
				new NumberAxis());
		@SuppressWarnings({ "unchecked", "rawtypes" })
		XYChart.Series series = new XYChart.Series();

		for (int i = 0; i < croissance.size(); i++) {
			// Points are numbered from 1, so the first reply sits at the start of the axis.
			series.getData().add(new XYChart.Data(i + 1, croissance.get(i)));

		}

		lineChart.setLayoutX(375);
		lineChart.setLayoutY(20);

		lineChart.getData().add(series);
		lineChart.setCreateSymbols(false);
		lineChart.setLegendVisible(false);

		dialogVbox.getChildren().add(lineChart);
		dialog.show();

	}

}
