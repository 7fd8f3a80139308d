/*
 * A 100-by-100 square, four times the side of the colored tiles, with a near-white fill and a gray
 * outline.
 */
package outils;

import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;

public class TuileVide extends Rectangle {
	public TuileVide(double x, double y) {
		this.setWidth(100.0f);
		this.setHeight(100.0f);
		this.setArcWidth(0);
		this.setArcHeight(0);
		this.setLayoutX(x);
		this.setLayoutY(y);
		this.setFill(Color.rgb(254, 250, 250));
		this.setStroke(Color.GRAY);
	}
}
