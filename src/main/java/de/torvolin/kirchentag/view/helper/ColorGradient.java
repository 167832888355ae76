/*
 * Blends two ARGB colors linearly. The static method blends any two colors in one call, and an
 * instance holds both end colors for repeated calls. Both paths interpolate alpha, red, green and
 * blue separately with getGradient and pack the channels back into one int.
 */
package de.torvolin.kirchentag.view.helper;

import android.graphics.Color;

public class ColorGradient {

	private int colorA, colorB;

	/**
	 * Ratio has to be in the interval 0 <= ratio <= 1
	 */
	public static int getColorGradient(int colorA, int colorB, double ratio) {
		// Alpha goes into the top byte, and the rgb result is masked to its low 24 bits because
		// Color.rgb sets alpha to 0xFF. For example, red from 0 to 200 at ratio 0.25 gives 50.
		return (getGradient(Color.alpha(colorA), Color.alpha(colorB), ratio)) << 24
				| (Color.rgb(getGradient(Color.red(colorA),
						Color.red(colorB), ratio), getGradient(
						Color.green(colorA), Color.green(colorB), ratio),
						getGradient(Color.blue(colorA), Color.blue(colorB),
								ratio)) & 0x00FFFFFF);
	}

	public ColorGradient(int colorA, int colorB) {
		this.colorA = colorA;
		this.colorB = colorB;
	}

	private static int getGradient(int colorA, int colorB, double ratio) {
		// The product is truncated toward zero before colorA is added. For example, 10 to 15 at
		// ratio 0.5 gives (int) 2.5 = 2, so the result is 12.
		return ((int) ((colorB - colorA) * ratio) + colorA);
	}

	/**
	 * Ratio has to be in the interval between 0 <= ratio <= 1
	 */
	public int getColor(double ratio) {
		// Ratios at or beyond either end return the stored color unchanged, so only values
		// strictly between 0 and 1 are interpolated.
		if (ratio <= 0.0)
			return colorA;
		else if (ratio >= 1.0)
			return colorB;
		else {
			return (getGradient(Color.alpha(colorA), Color.alpha(colorB),
					ratio)) << 24
					| (Color.rgb(
							getGradient(Color.red(colorA), Color.red(colorB),
									ratio),
							getGradient(Color.green(colorA),
									Color.green(colorB), ratio),
							getGradient(Color.blue(colorA), Color.blue(colorB),
									ratio)) & 0x00FFFFFF);
		}
	}
}
