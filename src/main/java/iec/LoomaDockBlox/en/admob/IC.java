package iec.LoomaDockBlox.en.admob;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * The on-screen keyboard on which a player types a name for the high-score table. The keys are a
 * keyCol x keyRow grid of letters, each drawn with the key image, starting at keyX, keyY.
 */
public class IC
{
	static boolean			isVKOn		= false;
	static int				keyX, keyY, keyW, keyH;
	static final int		keyCol		= 9;
	static final int		keyRow		= 3;
	static final String		LETTERS		= "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	// the longest name that still fits its column on the score board
	static final int		MAX_LENGTH	= 6;

	// the name typed so far
	static String			strTemp		= "";
	static boolean			fullInput	= false;

	// time of the last key, and the blink period of the caret
	static long				lastPress	= 0;
	static final int		pressTime	= 500;

	// letters of the phone keys 0 to 9 for multi-tap entry
	static final char[][]	Char		=
	{
	{ ' ', '0' },
	{ '.', '-', '1' },
	{ 'A', 'B', 'C', '2' },
	{ 'D', 'E', 'F', '3' },
	{ 'G', 'H', 'I', '4' },
	{ 'J', 'K', 'L', '5' },
	{ 'M', 'N', 'O', '6' },
	{ 'P', 'Q', 'R', 'S', '7' },
	{ 'T', 'U', 'V', '8' },
	{ 'W', 'X', 'Y', 'Z', '9' } };

	static Bitmap			key;
	static Paint			paint		= new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Clears the name and turns the keyboard on at x, y.
	 */
	static void initVK(int x, int y)
	{
		if (key == null)
		{
			key = MenuCanvas.crtImg(MenuCanvas.GM, R.drawable.key);
			keyW = key.getWidth();
			keyH = key.getHeight();
		}
		keyX = x;
		keyY = y;
		strTemp = "";
		fullInput = false;
		lastPress = System.currentTimeMillis();
		isVKOn = true;
	}

	static void VKOff()
	{
		isVKOn = false;
	}

	/**
	 * Types the letter of the key under x, y until the name is full.
	 */
	static void press(int x, int y)
	{
		int i = (y - keyY) / keyH * keyCol + (x - keyX) / keyW;
		if (!fullInput && i >= 0 && i < LETTERS.length())
		{
			strTemp += LETTERS.charAt(i);
			fullInput = strTemp.length() >= MAX_LENGTH;
		}
		lastPress = System.currentTimeMillis();
	}

	static void erase()
	{
		if (strTemp.length() > 0)
			strTemp = strTemp.substring(0, strTemp.length() - 1);
		fullInput = false;
		lastPress = System.currentTimeMillis();
	}

	static String getString()
	{
		return strTemp;
	}

	static void drawString(Canvas g, String s, int x, int y)
	{
		paint.setColor(Color.WHITE);
		paint.setTextSize(20);
		MenuCanvas.drawString(g, s, x, y, paint);
	}

	static void drawKeyboard(Canvas g)
	{
		paint.setColor(Color.BLACK);
		paint.setTextSize(keyH / 2);
		for (int i = 0; i < LETTERS.length(); i++)
		{
			int x = keyX + i % keyCol * keyW;
			int y = keyY + i / keyCol * keyH;
			MenuCanvas.drawImage(g, key, x, y, paint);
			String s = LETTERS.substring(i, i + 1);
			MenuCanvas.drawString(g, s, x + (keyW - (int) paint.measureText(s)) / 2, y + keyH * 2 / 3, paint);
		}
	}
}
