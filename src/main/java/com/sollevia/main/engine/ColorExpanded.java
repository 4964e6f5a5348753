/*
 * Extends the Android Color class with a palette of named, packed colour constants and two helpers
 * that draw a random sample from them. Each constant is computed once, when the class is
 * initialised, by the inherited rgb call. Both helpers follow the same steps. They copy a
 * hard-coded palette into a fresh mutable pool, then repeatedly pick a random index, append that
 * colour to the result and remove it from the pool, so no pool entry is returned twice. They
 * differ only in the pool: the full one holds all 145 constants and the simpler one holds 117.
 */
package com.sollevia.main.engine;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * Subclassing Color lets the constant initialisers call rgb without a qualifier, and lets callers
 * reach the platform colour constants and these ones through ColorExpanded. The class holds no
 * instance state; every member is static.
 */
public class ColorExpanded extends Color
{
	/**
	 * rgb packs the channels as 0xFF000000 | red << 16 | green << 8 | blue, so every constant is
	 * fully opaque. For example, Snow is 255, 250, 250, which packs to 0xFFFFFAFA, a negative
	 * value as a signed int.
	 */
	public static final int Snow = rgb(255, 250, 250);
	/**
	 * The numbered suffixes 2, 3 and 4 hold the same tint at falling intensity: Snow2 to Snow4
	 * lower the red channel from 255 to 238, 205 and 139. Only the full random pool includes these
	 * variants.
	 */
	public static final int Snow2 = rgb(238, 233, 233);
	public static final int Snow3 = rgb(205, 201, 201);
	public static final int Snow4 = rgb(139, 137, 137);
	public static final int GhostWhite = rgb(248, 248, 255);
	public static final int WhiteSmoke = rgb(245, 245, 245);
	public static final int Gainsboro = rgb(220, 220, 220);
	public static final int FloralWhite = rgb(255, 250, 240);
	public static final int OldLace = rgb(253, 245, 230);
	public static final int Linen = rgb(240, 240, 230);
	public static final int AntiqueWhite = rgb(250, 235, 215);
	public static final int AntiqueWhite2 = rgb(238, 223, 204);
	public static final int AntiqueWhite3 = rgb(205, 192, 176);
	public static final int AntiqueWhite4 = rgb(139, 131, 120);
	public static final int PapayaWhip = rgb(255, 239, 213);
	public static final int BlanchedAlmond = rgb(255, 235, 205);
	public static final int Bisque = rgb(255, 228, 196);
	public static final int Bisque2 = rgb(238, 213, 183);
	public static final int Bisque3 = rgb(205, 183, 158);
	public static final int Bisque4 = rgb(139, 125, 107);
	public static final int PeachPuff = rgb(255, 218, 185);
	public static final int PeachPuff2 = rgb(238, 203, 173);
	public static final int PeachPuff3 = rgb(205, 175, 149);
	public static final int PeachPuff4 = rgb(139, 119, 101);
	public static final int NavajoWhite = rgb(255, 222, 173);
	public static final int Moccasin = rgb(255, 228, 181);
	public static final int Cornsilk = rgb(255, 248, 220);
	public static final int Cornsilk2 = rgb(238, 232, 205);
	public static final int Cornsilk3 = rgb(205, 200, 177);
	public static final int Cornsilk4 = rgb(139, 136, 120);
	public static final int Ivory = rgb(255, 255, 240);
	public static final int Ivory2 = rgb(238, 238, 224);
	public static final int Ivory3 = rgb(205, 205, 193);
	public static final int Ivory4 = rgb(139, 139, 131);
	public static final int LemonChiffon = rgb(255, 250, 205);
	public static final int Seashell = rgb(255, 245, 238);
	public static final int Seashell2 = rgb(238, 229, 222);
	public static final int Seashell3 = rgb(205, 197, 191);
	public static final int Seashell4 = rgb(139, 134, 130);
	public static final int Honeydew = rgb(240, 255, 240);
	public static final int Honeydew2 = rgb(224, 238, 224);
	public static final int Honeydew3 = rgb(193, 205, 193);
	public static final int Honeydew4 = rgb(131, 139, 131);
	public static final int MintCream = rgb(245, 255, 250);
	public static final int Azure = rgb(240, 255, 255);
	public static final int AliceBlue = rgb(240, 248, 255);
	public static final int Lavender = rgb(230, 230, 250);
	public static final int LavenderBlush = rgb(255, 240, 245);
	public static final int MistyRose = rgb(255, 228, 225);
	public static final int DarkSlateGray = rgb(49, 79, 79);
	public static final int DimGray = rgb(105, 105, 105);
	public static final int SlateGray = rgb(112, 138, 144);
	public static final int LightSlateGray = rgb(119, 136, 153);
	public static final int LightGray = rgb(211, 211, 211);
	public static final int MidnightBlue = rgb(25, 25, 112);
	public static final int Navy = rgb(0, 0, 128);
	public static final int CornflowerBlue = rgb(100, 149, 237);
	public static final int DarkSlateBlue = rgb(72, 61, 139);
	public static final int SlateBlue = rgb(106, 90, 205);
	public static final int MediumSlateBlue = rgb(123, 104, 238);
	public static final int LightSlateBlue = rgb(132, 112, 255);
	public static final int MediumBlue = rgb(0, 0, 205);
	public static final int RoyalBlue = rgb(65, 105, 225);
	public static final int DodgerBlue = rgb(30, 144, 255);
	public static final int DeepSkyBlue = rgb(0, 191, 255);
	public static final int SkyBlue = rgb(135, 206, 235);
	public static final int LightSkyBlue = rgb(135, 206, 250);
	public static final int SteelBlue = rgb(70, 130, 180);
	public static final int LightSteelBlue = rgb(176, 196, 222);
	public static final int LightBlue = rgb(173, 216, 230);
	public static final int PowderBlue = rgb(176, 224, 230);
	public static final int PaleTurquoise = rgb(175, 238, 238);
	public static final int DarkTurquoise = rgb(0, 206, 209);
	public static final int MediumTurquoise = rgb(72, 209, 204);
	public static final int Turquoise = rgb(64, 224, 208);
	public static final int Cyan = rgb(0, 255, 255);
	public static final int LightCyan = rgb(224, 255, 255);
	public static final int CadetBlue = rgb(95, 158, 160);
	public static final int MediumAquamarine = rgb(102, 205, 170);
	public static final int Aquamarine = rgb(127, 255, 212);
	public static final int DarkGreen = rgb(0, 100, 0);
	public static final int DarkOliveGreen = rgb(85, 107, 47);
	public static final int DarkSeaGreen = rgb(143, 188, 143);
	public static final int SeaGreen = rgb(46, 139, 87);
	public static final int MediumSeaGreen = rgb(60, 179, 113);
	public static final int LightSeaGreen = rgb(32, 178, 170);
	public static final int PaleGreen = rgb(152, 251, 152);
	public static final int SpringGreen = rgb(0, 255, 127);
	public static final int LawnGreen = rgb(124, 252, 0);
	public static final int Chartreuse = rgb(127, 255, 0);
	public static final int MediumSpringGreen = rgb(0, 250, 154);
	public static final int GreenYellow = rgb(173, 255, 47);
	public static final int LimeGreen = rgb(50, 205, 50);
	public static final int YellowGreen = rgb(154, 205, 50);
	public static final int ForestGreen = rgb(34, 139, 34);
	public static final int OliveDrab = rgb(107, 142, 35);
	public static final int DarkKhaki = rgb(189, 183, 107);
	public static final int Khaki = rgb(240, 230, 140);
	public static final int PaleGoldenrod = rgb(238, 232, 170);
	public static final int LightGoldenrodYellow = rgb(250, 250, 210);
	public static final int LightYellow = rgb(255, 255, 224);
	public static final int Gold = rgb(255, 215, 0);
	public static final int LightGoldenrod = rgb(238, 221, 130);
	public static final int Goldenrod = rgb(218, 165, 32);
	public static final int DarkGoldenrod = rgb(184, 134, 11);
	public static final int RosyBrown = rgb(188, 143, 143);
	public static final int IndianRed = rgb(205, 92, 92);
	public static final int SaddleBrown = rgb(139, 69, 19);
	public static final int Sienna = rgb(160, 82, 45);
	public static final int Peru = rgb(205, 133, 63);
	public static final int Burlywood = rgb(222, 184, 135);
	public static final int Beige = rgb(245, 245, 220);
	public static final int Wheat = rgb(245, 222, 179);
	public static final int SandyBrown = rgb(244, 164, 96);
	public static final int Tan = rgb(210, 180, 140);
	public static final int Chocolate = rgb(210, 105, 30);
	public static final int Firebrick = rgb(178, 34, 34);
	public static final int Brown = rgb(165, 42, 42);
	public static final int DarkSalmon = rgb(233, 150, 122);
	public static final int Salmon = rgb(250, 128, 114);
	public static final int LightSalmon = rgb(255, 160, 122);
	public static final int Orange = rgb(255, 165, 0);
	public static final int DarkOrange = rgb(255, 140, 0);
	public static final int Coral = rgb(255, 127, 80);
	public static final int LightCoral = rgb(240, 128, 128);
	public static final int Tomato = rgb(255, 99, 71);
	public static final int OrangeRed = rgb(255, 69, 0);
	public static final int HotPink = rgb(255, 105, 180);
	public static final int DeepPink = rgb(255, 20, 147);
	public static final int Pink = rgb(255, 192, 203);
	public static final int LightPink = rgb(255, 182, 193);
	public static final int PaleVioletRed = rgb(219, 112, 147);
	public static final int Maroon = rgb(176, 48, 96);
	public static final int MediumVioletRed = rgb(199, 21, 133);
	public static final int VioletRed = rgb(208, 32, 144);
	public static final int Violet = rgb(238, 130, 238);
	public static final int Plum = rgb(221, 160, 221);
	public static final int Orchid = rgb(218, 112, 214);
	public static final int MediumOrchid = rgb(186, 85, 211);
	public static final int DarkOrchid = rgb(153, 50, 204);
	public static final int DarkViolet = rgb(148, 0, 211);
	public static final int BlueViolet = rgb(138, 43, 226);
	public static final int Purple = rgb(160, 32, 240);
	public static final int MediumPurple = rgb(147, 112, 219);
	/**
	 * A constant declared here is never returned by the random helpers unless it is also written
	 * into the pool lists below. The full pool repeats every constant in declaration order.
	 */
	public static final int Thistle = rgb(216, 191, 216);

	/**
	 * Returns numberOfColors colours drawn without replacement from the full 145-entry pool, in
	 * the order they were drawn. A count of zero or less skips the loop and gives an empty list. A
	 * count above 145 empties the pool, and the next draw calls nextInt(0), which throws
	 * IllegalArgumentException.
	 */
	public static ArrayList<Integer> getRandomListOfColor(int numberOfColors)
	{
		// Arrays.asList gives a fixed-size view whose remove throws UnsupportedOperationException,
		// so the values are copied into a new ArrayList that the loop can shrink. The pool is
		// rebuilt on every call, so one call's draws never affect another's.
		ArrayList<Integer> AllColor = new ArrayList<Integer>(Arrays.asList
				(
						Snow, Snow2, Snow3, Snow4,
						GhostWhite, WhiteSmoke, Gainsboro, FloralWhite, OldLace, Linen, AntiqueWhite, AntiqueWhite2, AntiqueWhite3, AntiqueWhite4, PapayaWhip, BlanchedAlmond, Bisque, Bisque2, Bisque3, Bisque4, PeachPuff, PeachPuff2, PeachPuff3, PeachPuff4, NavajoWhite, Moccasin, Cornsilk, Cornsilk2, Cornsilk3, Cornsilk4, Ivory, Ivory2, Ivory3, Ivory4, LemonChiffon, Seashell, Seashell2, Seashell3, Seashell4, Honeydew, Honeydew2, Honeydew3, Honeydew4, MintCream, Azure, AliceBlue, Lavender, LavenderBlush, MistyRose,
						DarkSlateGray, DimGray, SlateGray, LightSlateGray, LightGray,
						MidnightBlue, Navy, CornflowerBlue, DarkSlateBlue, SlateBlue, MediumSlateBlue, LightSlateBlue, MediumBlue, RoyalBlue, DodgerBlue, DeepSkyBlue, SkyBlue, LightSkyBlue, SteelBlue, LightSteelBlue, LightBlue, PowderBlue, PaleTurquoise, DarkTurquoise, MediumTurquoise, Turquoise, Cyan, LightCyan, CadetBlue, MediumAquamarine, Aquamarine,
						DarkGreen,DarkOliveGreen, DarkSeaGreen, SeaGreen, MediumSeaGreen, LightSeaGreen, PaleGreen, SpringGreen, LawnGreen, Chartreuse, MediumSpringGreen, GreenYellow, LimeGreen, YellowGreen, ForestGreen, OliveDrab,
						DarkKhaki, Khaki, PaleGoldenrod, LightGoldenrodYellow, LightYellow, Gold, LightGoldenrod, Goldenrod, DarkGoldenrod,
						RosyBrown, IndianRed, SaddleBrown, Sienna, Peru, Burlywood, Beige, Wheat, SandyBrown, Tan, Chocolate, Firebrick, Brown,
						DarkSalmon, Salmon, LightSalmon, Orange, DarkOrange, Coral, LightCoral, Tomato, OrangeRed,
						HotPink, DeepPink, Pink, LightPink, PaleVioletRed, Maroon, MediumVioletRed, VioletRed,
						Violet, Plum, Orchid, MediumOrchid, DarkOrchid, DarkViolet, BlueViolet, Purple, MediumPurple, Thistle
				));
		// A new unseeded Random is created on each call, so the selection changes from run to run
		// and cannot be reproduced from a seed.
		Random random = new Random();
		ArrayList<Integer> selectedColors = new ArrayList<Integer>();
		// Each pass shrinks the pool by one, so pass i draws from 145 - i entries. With
		// numberOfColors set to 3, the bounds passed to nextInt are 145, 144 and 143.
		for(int i = 0; i < numberOfColors; i++)
		{
			// nextInt(size) yields an index from 0 to size - 1, which keeps get in range. For
			// example, index 3 on the first pass picks Snow4.
			int randomColor = random.nextInt(AllColor.size());
			selectedColors.add(AllColor.get(randomColor));
			// Because randomColor is an int, this call resolves to remove(int index) rather than
			// remove(Object). If randomColor were an Integer, the call would search the pool for
			// that number as a colour value and leave the drawn entry in place. Removing each
			// entry after adding it is what keeps the sample free of repeats.
			AllColor.remove(randomColor);
		}
		return selectedColors;
	}

	/**
	 * Uses the same sampling steps as getRandomListOfColor over a 117-entry pool. That pool drops
	 * the 2 to 4 shade variants along with GhostWhite, WhiteSmoke, FloralWhite and AntiqueWhite.
	 * The limit therefore falls to 117: a larger count throws IllegalArgumentException from
	 * nextInt(0), and a count of zero or less returns an empty list.
	 */
	public static ArrayList<Integer> getRandomListOfColorSimple(int numberOfColors)
	{
		// Copied into an ArrayList for the same reason as the full pool. The two pool lists must
		// be edited separately when the palette changes, because nothing ties them to the constant
		// declarations.
		ArrayList<Integer> AllColor = new ArrayList<Integer>(Arrays.asList
				(
						Snow, Gainsboro, OldLace, Linen, PapayaWhip, BlanchedAlmond, Bisque, PeachPuff, NavajoWhite, Moccasin, Cornsilk, Ivory, LemonChiffon, Seashell, Honeydew, MintCream, Azure, AliceBlue, Lavender, LavenderBlush, MistyRose,
						DarkSlateGray, DimGray, SlateGray, LightSlateGray, LightGray,
						MidnightBlue, Navy, CornflowerBlue, DarkSlateBlue, SlateBlue, MediumSlateBlue, LightSlateBlue, MediumBlue, RoyalBlue, DodgerBlue, DeepSkyBlue, SkyBlue, LightSkyBlue, SteelBlue, LightSteelBlue, LightBlue, PowderBlue, PaleTurquoise, DarkTurquoise, MediumTurquoise, Turquoise, Cyan, LightCyan, CadetBlue, MediumAquamarine, Aquamarine,
						DarkGreen,DarkOliveGreen, DarkSeaGreen, SeaGreen, MediumSeaGreen, LightSeaGreen, PaleGreen, SpringGreen, LawnGreen, Chartreuse, MediumSpringGreen, GreenYellow, LimeGreen, YellowGreen, ForestGreen, OliveDrab,
						DarkKhaki, Khaki, PaleGoldenrod, LightGoldenrodYellow, LightYellow, Gold, LightGoldenrod, Goldenrod, DarkGoldenrod,
						RosyBrown, IndianRed, SaddleBrown, Sienna, Peru, Burlywood, Beige, Wheat, SandyBrown, Tan, Chocolate, Firebrick, Brown,
						DarkSalmon, Salmon, LightSalmon, Orange, DarkOrange, Coral, LightCoral, Tomato, OrangeRed,
						HotPink, DeepPink, Pink, LightPink, PaleVioletRed, Maroon, MediumVioletRed, VioletRed,
						Violet, Plum, Orchid, MediumOrchid, DarkOrchid, DarkViolet, BlueViolet, Purple, MediumPurple, Thistle
				));
		Random random = new Random();
		ArrayList<Integer> selectedColors = new ArrayList<Integer>();
		// With numberOfColors equal to 117, every pool entry is returned once in random order and
		// the pool ends empty.
		for(int i = 0; i < numberOfColors; i++)
		{
			int randomColor = random.nextInt(AllColor.size());
			selectedColors.add(AllColor.get(randomColor));
			// Index-based remove, as in the full variant, so later draws cannot repeat this entry.
			AllColor.remove(randomColor);
		}
		return selectedColors;
	}

}
