/*
 * A 25-by-25 square with sharp corners, a salmon fill and a gray outline, placed at the given
 * layout position.
 */
package outils;

import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;

public class TuileRouge extends Rectangle {
	public TuileRouge(double x, double y) {
		this.setWidth(25.0f);
		this.setHeight(25.0f);
		this.setArcWidth(0);
		this.setArcHeight(0);
		this.setLayoutX(x);
		this.setLayoutY(y);
		this.setFill(Color.rgb(254, 160, 118));
		this.setStroke(Color.GRAY);
	}
}
