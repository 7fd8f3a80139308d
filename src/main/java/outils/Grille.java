/*
 * Builds three 100-unit empty tiles stacked vertically at e, e + 100 and e + 200.
 */
package outils;

public class Grille {

	public Grille(double d, double e) {
		TuileVide vide = new TuileVide(d, e);
		TuileVide vide1 = new TuileVide(d, e + 100);
		TuileVide vide2 = new TuileVide(d, e + 200);
	}

}
