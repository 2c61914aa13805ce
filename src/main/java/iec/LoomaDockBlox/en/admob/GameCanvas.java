/*
 * Runs the play screen of a match-three bubble game on an Android View. The board is a grid of
 * cell codes in GameData, indexed [row][line] with row 0 at the top. Codes 1..kind are colours. A
 * 0 cell marks its 3x3 neighbourhood through Bomb() when a cleared cell touches it. Code 9 is the
 * virus cell. Adding KINDS + 2 marks a cell for clearing. Touches become internal key codes in
 * onTouchEvent and the pointer methods, and keyPressed routes them by the static status to the
 * menu, board, score-table or name-entry handlers. Swaps and slides set MOVING, L_SL or R_SL with
 * offsets that onDraw animates. fall() then repeats clear, score, refill and rescan until no run
 * of three is left. Only drawLoading can run before loadRes. upLevel must run before drawBalls
 * because it allocates FX.
 */
package iec.LoomaDockBlox.en.admob;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

public class GameCanvas extends View
{
	/**
	 * When true, an arrow on a selected cell rotates its whole row or column through slipImg
	 * instead of swapping two cells, and drawBHL shows a row-and-column cursor. upLevel and the
	 * save-file constructor read it from GameDatas.Lstage.
	 */
	boolean								LLocked				= false;

	// whether the special tool's been used yet
	boolean								bUsed				= false;
	/**
	 * rUsed guards the reorder tool (KEY_STAR) and eUsed the exchange tool (KEY_POUND). drawWords
	 * shows a used tool with the lower frame of its icon, and upLevel clears all three flags.
	 */
	boolean								rUsed				= false;
	boolean								eUsed				= false;

	// whether using the special tool -- exchange bubbles
	boolean								Exchanging			= false;

	// colluding bubbles is blinking
	boolean								blink				= false;

	// status
	static int							status;

	/**
	 * status is static, so every instance and every handler reads the same game state. Loading is
	 * kept apart from the 0..11 range the other states use.
	 */
	final static int					Loading				= 33;
	final static int					STILL				= 0;
	final static int					MOVING				= 1;
	final static int					P_EX				= 2;
	final static int					L_SL				= 3;
	final static int					R_SL				= 4;
	final static int					FALLING				= 5;
	final static int					UPLEVEL				= 6;
	final static int					GMenu				= 7;
	final static int					GOver				= 8;
	final static int					INPUT				= 9;
	final static int					ScoreB				= 10;
	final static int					Congratulation		= 11;

	/**
	 * menuStatus is GMenu while the four-entry list is shown and Music or Help inside a submenu.
	 * It is compared only with these three values, so Help sharing 4 with LEFT does not clash.
	 */
	static int							menuStatus;

	final static int					Music				= 3;
	final static int					Help				= 4;

	// directions
	final static int					LEFT				= 4;
	/**
	 * Direction codes are passed to dealEX, slipImg and moveBHL and stored in Dirc and lMoveDir.
	 * They are separate from the KEY_ codes that keyPressed receives.
	 */
	final static int					RIGHT				= 6;
	final static int					UP					= 2;
	final static int					DOWN				= 8;

	// alarm
	static boolean						virus				= false;

	// rows and lines
	static int							ROW					= ScrPos.ROW;
	/**
	 * LINE also takes ScrPos.ROW, so the board is square. Loops over rows use ROW and loops over
	 * columns use LINE.
	 */
	static int							LINE				= ScrPos.ROW;

	// use for random balls
	static Random						rdm					= new Random();

	// select and target row and lines
	int									selR, selL, tarR, tarL, Dirc;

	// the number of kinds of bubbles
	int									KINDS				= 8;

	// width and height of screen
	final int							width				= ScrPos.width;
	final int							height				= ScrPos.height;

	// the offset of the game zone
	final int							gZoneY				= ScrPos.gZoneY;

	// time bar and coordinates
	final int							tBarX				= ScrPos.tBarX;
	final int							tBarY				= ScrPos.tBarY;

	// total score and coordinates
	final int							scoreX				= ScrPos.scoreX;
	final int							scoreY				= ScrPos.scoreY;

	// the game level
	final int							levelX				= ScrPos.levelX;
	final int							levelY				= ScrPos.levelY;

	// special tool box
	final int							toolX				= ScrPos.toolX;
	final int							toolY				= ScrPos.toolY;

	// blink rate
	final int							BLINK_RATE			= 100;

	// score gained by the last clear
	int									tempPnt				= -1;

	// falling rate
	final int							FALL_RATE			= 70;

	// frames of a fall
	final int							FALL_FRAME			= 3;

	// time used to alarm
	final int							AlarmTime			= 20;

	// paint
	static Paint						pa					= new Paint();
	/**
	 * Anti-aliased paint that onDraw sets to red each frame and that the draw methods use only for
	 * the virus countdown digits.
	 */
	Paint								tpa					= new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Most of these bitmaps are frame strips cropped with setClip: box has 11 columns by 2 rows,
	 * num has 10 digit frames, timeNum has 11 frames, softR and softL have 3 stacked frames, tool
	 * is 2 by 2 and loadstep has 3 frames.
	 */
	Bitmap								timeNum, bhlH, bhlV, bhl, box, num, tool, upLevel, softR, softL, volume,
			loadstep, load, congrat, input, updownarrow;

	/**
	 * menuTitle is cut into 7 stacked titles and imageStr into 2 columns by 5 rows. A frame is
	 * picked by shifting the draw position under a one-frame clip.
	 */
	Bitmap								menuBack, gameB, imageStr, gameOver, menuTitle, arrow;

	// select menu entry
	int									menuID, sTime;

	// values of image size
	int									imgH, imgW;

	// time counter
	TimeThread							timeThread;
	Thread								thread;

	// deleted bubbles and points
	int									tDel				= 0, Del = 0, sDel = 0, tPnt = 0, Pnt = 0, sPnt = 0, Comb = 0, kind = 5;

	// rank
	int									rank;

	// data
	int[][]								GameData;
	/**
	 * FX[col] is the row of the lowest cell still falling in that column, or -1 if none. drawBalls
	 * stops each column at that row, and drawFallingBalls draws rows 0 to FX[col] with the fall
	 * offset.
	 */
	int[]								FX;

	// ==============
	// status of keys
	// ==============
	// selected
	boolean								selected			= false;

	// offset when moving between two bubbles
	int									offset				= 0;

	// offset in x-axis and y-axis between two moving bubbles
	int									offx				= 0, offy = 0;

	// Arrow
	final int							KEY_UP				= -1;
	/**
	 * These KEY_ and SOFT_ values are internal negative codes that keyPressed, MenuKey and Gamekey
	 * switch on. onKeyDown never forwards Android key codes to them, and in this class they come
	 * from the pointer handlers.
	 */
	final int							KEY_DOWN			= -2;
	final int							KEY_LEFT			= -3;
	final int							KEY_RIGHT			= -4;

	// FIRE
	final int							KEY_FIRE			= -5;

	// Soft keys
	final int							SOFT_L				= -6;
	final int							SOFT_R				= -7;
	final int							SOFT_C				= -8;

	// Back key
	final int							SOFT_BACK			= -11;

	int									lastrdm				= 0;

	//Virus
	int									virStep				= 10;
	boolean								lpress				= false;
	boolean								rpress				= false;
	boolean								Used				= false;
	boolean								Good				= false;
	boolean								Exce				= false;
	boolean								Hury				= false;
	boolean								Try					= false;
	/**
	 * virS is the virus countdown shown over the virus cell, or -1 when no virus is tracked.
	 * fall() sets it to 10 when it spawns a 9 cell and keeps virX and virY on that cell's column
	 * and row.
	 */
	int									virS				= -1, virX = -1, virY = -1;
	/**
	 * Fixed at construction. When set, drawWords shows digit frame 0 in the level slot instead of
	 * the stage number.
	 */
	final boolean						chl;

	/**
	 * curLt counts the letters typed in the upload name step, and curCou counts presses of the
	 * current key. uploadinputLastPress and lastKeyCode decide whether a digit press starts a new
	 * letter or cycles the current one.
	 */
	int									curLt				= 0, curCou = 0;
	long								uploadinputLastPress	= 0;
	int									lastKeyCode			= 999;
	/**
	 * Set by dealEX to the opposite of the direction of a locked slide.
	 */
	int									lMoveDir			= 999;
	String								info				= null, alfId = "";

	// touch areas of the soft keys and the music arrows
	int									leftSoftX, leftSoftY, leftSoftW, leftSoftH;
	/**
	 * Filled by loadRes. They mirror where drawSoft places the soft keys, with RComfirm swapping
	 * sides, and they widen the music arrows to three arrow heights.
	 */
	int									rightSoftX, rightSoftY, rightSoftW, rightSoftH;
	int									musicsleftX, musicleftY, musicleftW, musicleftH;
	int									musicrightX, musicrightY, musicrightW, musicrightH;

	// touch and swipe parameters
	int									startX, startY, tcOffX = 0, tcOffY = 0, yy = 0, selOX = 0, selOY = 0;
	/**
	 * True between gestures. onTouchEvent clears it on ACTION_DOWN and sets it on ACTION_UP, so
	 * pointerPressed runs once per gesture and pointerDragged runs for each event in between.
	 */
	boolean								booltouch			= true;

	static boolean						sent				= false;
	/**
	 * Step of the score-table flow. onDraw draws the table only at step 0, and keyPressed handles
	 * steps 0, 1, 2 and 4.
	 */
	static int							uploadstep			= 0;

	/**
	 * Creates the game canvas with a new board and starts at the first level.
	 */
	public GameCanvas(boolean chl)
	{
		// The static activity instance serves as the View's context. Bitmaps are loaded through
		// MenuCanvas.GM instead.
		super(LoomaDockblox.game);

		this.chl = chl;
		// Stage starts at 0 because upLevel increments it before reading the per-stage tables, so
		// a new game runs stage 1.
		LoomaDockblox.gameDatas.stage = 0;
		tDel = 0;
		tPnt = 0;

		timeThread = LoomaDockblox.timeThread;

		// A fresh array is all zeros; reOrder fills it before any drawing needs it.
		GameData = new int[ROW][LINE];

		timeThread.LastPressed = System.currentTimeMillis();

		// loading images for the screen height
		if (ScrPos.height == LoomaDockblox.game.height1)
		{
			// The loading image is chosen by exact screen height, with the 480 variant for any
			// other height. loadRes and InputKey pick backgrounds the same way.
			load = MenuCanvas.crtImg(MenuCanvas.GM, R.drawable.loading427);
		}
		else if (ScrPos.height == LoomaDockblox.game.height3)
		{
			load = MenuCanvas.crtImg(MenuCanvas.GM, R.drawable.loading533);
		}
		else if (ScrPos.height == LoomaDockblox.game.height4)
		{
			load = MenuCanvas.crtImg(MenuCanvas.GM, R.drawable.loading569);
		}
		else
		{
			load = MenuCanvas.crtImg(MenuCanvas.GM, R.drawable.loading480);
		}
		loadstep = MenuCanvas.crtImg(MenuCanvas.GM, R.drawable.loadinglogo);

		// reOrder runs before upLevel here, so the first board uses the default kind of 5 colours
		// rather than the stage's Kstage value. upLevel then allocates FX. Setting Loading last
		// overrides the FALLING that reOrder leaves, so only drawLoading runs until loadRes sets
		// FALLING.
		reOrder();
		upLevel();
		status = Loading;
	}

	/**
	 * Check key press event
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
		// Android key codes are handled here and none are passed to keyPressed. Returning true
		// reports every key as consumed, so the system does not handle Back or the volume keys
		// itself.
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK: // 判断按键标志
				openOptionsDialog();
				break;
			case KeyEvent.KEYCODE_MENU: // 判断按键标志
				// The game menu opens only from STILL and not while an exchange target is being
				// chosen.
				if (!Exchanging && status == STILL && status != GMenu)
				{
					status = GMenu;
					menuStatus = GMenu;
					postInvalidate();
				}
				break;
			case KeyEvent.KEYCODE_VOLUME_UP:
				// VOLUME is clamped to 0..MAX_VOLUME. The redraw refreshes the Music screen's
				// slots.
				if (ScrPos.VOLUME < MenuCanvas.MAX_VOLUME)
				{
					ScrPos.VOLUME++;
				}
				postInvalidate();

				// The volume is stepped between 0 and MAX_VOLUME and applied as a percentage of it.
				LoomaDockblox.setVolume(LoomaDockblox.mediaPlayer, ScrPos.VOLUME * 100 / MenuCanvas.MAX_VOLUME);
				break;

			case KeyEvent.KEYCODE_VOLUME_DOWN:
				if (ScrPos.VOLUME > 0)
				{
					ScrPos.VOLUME--;
				}
				postInvalidate();

				LoomaDockblox.setVolume(LoomaDockblox.mediaPlayer, ScrPos.VOLUME * 100 / MenuCanvas.MAX_VOLUME);
				break;

			default:
				break;
		}
		return true;
	}

	public void openOptionsDialog()
	{
		// Yes calls the activity's onDestroy directly. No has an empty listener, so the dialog
		// just closes.
		new AlertDialog.Builder(MenuCanvas.GM).setTitle("Looma Dockblox v1.0").setIcon(R.drawable.icon).setMessage(
				"Do you want to exit?").setPositiveButton("Yes", new DialogInterface.OnClickListener()
		{

			public void onClick(DialogInterface dialog, int which)
			{
				((LoomaDockblox) MenuCanvas.GM).onDestroy();
			}

		}).setNegativeButton("No", new DialogInterface.OnClickListener()
		{

			public void onClick(DialogInterface dialog, int which)
			{}

		}).show();
	}

	/**
	 * the constructor of canvas according to savefile
	 * @param	gf	savefile
	 */
	public GameCanvas(Gamefile gf)
	{
		// this(...) first runs the whole new-game setup: a new board, stage 1 through upLevel and
		// status Loading. The fields below then overwrite it with the saved values. GameData takes
		// the saved array itself, so later board changes also appear in Gamefile.GameData.
		this(Gamefile.chl);

		GameData = Gamefile.GameData;
		tPnt = Gamefile.P;
		sPnt = Gamefile.sP;
		tDel = Gamefile.Del;
		sDel = Gamefile.sDel;
		MenuCanvas.xIndex = Gamefile.P;
		TimeThread.curTime = Gamefile.Time;
		LoomaDockblox.gameDatas.stage = Gamefile.stage;
		LLocked = GameDatas.Lstage[Gamefile.stage];
	}

	/**
	 * The method is the main method in the game, which is used to draw the whole game.
	 */
	@Override
	protected void onDraw(Canvas g)
	{
		// Every frame starts with a white stroke border over the whole view and sets tpa to red
		// for virus digits.
		pa.setColor(Color.WHITE);
		pa.setStyle(Paint.Style.STROKE);
		g.save();
		MenuCanvas.setClip(g, 0, 0, width, height);
		MenuCanvas.drawRect(g, pa, 0, 0, width, height);

		MenuCanvas.setColor(tpa, 0xffff0000);

		// Every branch except Loading draws bitmaps that only loadRes creates.
		if (status == Loading)
		{
			drawLoading(g);
		}
		else
		{
			if (status == ScoreB)
			{
				// At other upload steps nothing is drawn here, and drawSoft takes its
				// plain-restore branch.
				if (uploadstep == 0)
				{

					// With seven stacked titles, clipping to one title height and drawing the
					// strip two heights higher shows the third title.
					int titH = menuTitle.getHeight() / 7;

					MenuCanvas.drawImage(g, pa, menuBack, 0, 0, 0);
					MenuCanvas.setClip(g, (width - menuTitle.getWidth()) / 2, MenuCanvas.titTopOff,
							menuTitle.getWidth(), titH);
					MenuCanvas.drawImage(g, pa, menuTitle, (width - menuTitle.getWidth()) / 2,
							MenuCanvas.titTopOff - (titH * 2), 0);

					int y = MenuCanvas.titTopOff + titH * 3 / 2;
					int BoardLeft = (width - MenuCanvas.BoardW) / 2;
					// draw NAME COLUMN
					MenuCanvas.setClip(g, 0, 0, width, height);
					MenuCanvas.setColor(pa, 255, 0, 0);
					pa.setTextSize(20);
					MenuCanvas.drawString(g, pa, "Name", BoardLeft + 12, y, 0);
					MenuCanvas.drawString(g, pa, "Score", (width / 2) + 12, y, 0);

					MenuCanvas.setColor(pa, 0);
					y += MenuCanvas.LineH;
					// Five rows are drawn. rank, set by InputKey, picks the blinking entry.
					// Entries with a zero score are skipped, but y still advances, so their row
					// stays blank.
					for (int i = 0; i < 5; i++)
					{
						if (i == rank)
						{
							if (GameDatas.Scores[i] != 0)
							{
								drawBlinkString((i + 1) + " . " + GameDatas.Names[i], BoardLeft, y, 0, g);
								drawBlinkString("" + GameDatas.Scores[i], (width / 2) + 12, y, 0, g);
							}
						}
						else
						{
							if (GameDatas.Scores[i] != 0)
							{
								drawOutLineString((i + 1) + " . " + GameDatas.Names[i], BoardLeft, y, 0, g);
								drawOutLineString("" + GameDatas.Scores[i], (width / 2) + 12, y, 0, g);
							}
						}
						y += MenuCanvas.LineH;
					}
				}
			}
			else if (status == GMenu)
			{
				drawGMenu(g);
			}
			else if (status == Congratulation)
			{
				drawCongrat(g);
			}
			else
			{
				drawGame(g);
			}
			// Soft keys are drawn last, over every screen except loading.
			drawSoft(g);
		}
	}

	protected void drawGMenu(Canvas g)
	{
		// The highlighted entry uses imageStr's right column, drawn by shifting the strip left by
		// sw. The four entries use rows 0, 1, 3 and 2 in that order, set by how far up the strip
		// is shifted.
		int sw = imageStr.getWidth() / 2;
		int sh = imageStr.getHeight() / 5;

		int w = menuTitle.getWidth();
		int h = menuTitle.getHeight() / 7;

		// This local counts entries and shadows the field, so the highlight test reads
		// this.menuID.
		int menuID = 0;
		int x = (width - sw) / 2;
		int y = height / 3 - sh;

		MenuCanvas.setClip(g, 0, 0, width, height);
		MenuCanvas.drawImage(g, pa, menuBack, 0, 0, 0);

		int volumeH;
		int volumeW;
		int aw;
		int ah;
		int ax;
		int ay;
		switch (menuStatus)
		{
			case GMenu: // 处理菜单画面上的绘图
				MenuCanvas.setClip(g, x, y, sw, sh);
				if (this.menuID == menuID)
					MenuCanvas.drawImage(g, pa, imageStr, x - sw, y, 0);
				else
					MenuCanvas.drawImage(g, pa, imageStr, x, y, 0);

				menuID++;
				// Entries are height / 8 apart, starting one entry height above height / 3.
				// pointerPressed hit-tests with the same spacing.
				y += height / 8;
				MenuCanvas.setClip(g, x, y, sw, sh);
				if (this.menuID == menuID)
					MenuCanvas.drawImage(g, pa, imageStr, x - sw, y - sh, 0);
				else
					MenuCanvas.drawImage(g, pa, imageStr, x, y - sh, 0);

				menuID++;
				y += height / 8;
				MenuCanvas.setClip(g, x, y, sw, sh);
				if (this.menuID == menuID)
					MenuCanvas.drawImage(g, pa, imageStr, x - sw, y - sh * 3, 0);
				else
					MenuCanvas.drawImage(g, pa, imageStr, x, y - sh * 3, 0);

				menuID++;
				y += height / 8;
				MenuCanvas.setClip(g, x, y, sw, sh);
				if (this.menuID == menuID)
					MenuCanvas.drawImage(g, pa, imageStr, x - sw, y - sh * 2, 0);
				else
					MenuCanvas.drawImage(g, pa, imageStr, x, y - sh * 2, 0);

				break;

			case Music: // 音乐

				volumeH = volume.getHeight() / 2;

				volumeW = volume.getWidth();
				x = (width - w) / 2;
				y = MenuCanvas.titTopOff;
				MenuCanvas.setClip(g, x, y, w, h);
				MenuCanvas.drawImage(g, pa, menuTitle, x, y, 0);

				aw = arrow.getWidth() / 2;
				ah = arrow.getHeight();
				// aw is half the arrow bitmap. The left arrow clip shows the left half, and the
				// right arrow draws the strip shifted by aw to show the right half.
				ax = width / 2 - volumeW * 4 - aw * 2;
				ay = height / 2 + (volumeH - ah) / 2;
				MenuCanvas.setClip(g, ax, ay, aw, ah);
				MenuCanvas.drawImage(g, pa, arrow, ax, ay, 0);
				ax = width / 2 + volumeW * 4 + arrow.getWidth() / 2;
				MenuCanvas.setClip(g, ax, ay, aw, ah);
				MenuCanvas.drawImage(g, pa, arrow, ax - aw, ay, 0);

				// Slot i starts at width/2 + i·3/2·volumeW − 17/4·volumeW. With volumeW 20, slots
				// 0 to 3 start 85, 55 and 25 px left of centre and 5 px right of it. Slots below
				// VOLUME use the upper frame, and the rest the lower one.
				for (int i = MenuCanvas.MAX_VOLUME - 1; i >= 0; i--)
				{
					MenuCanvas.setClip(g, width / 2 + i * 3 * volumeW / 2 - volumeW * 17 / 4, height / 2, volumeW,
							arrow.getHeight());
					if (i < ScrPos.VOLUME)
						MenuCanvas.drawImage(g, pa, volume, width / 2 + i * 3 * volumeW / 2 - volumeW * 17 / 4,
								height / 2, 0);
					else
						MenuCanvas.drawImage(g, pa, volume, width / 2 + i * 3 * volumeW / 2 - volumeW * 17 / 4,
								height / 2 - volumeH, 0);
				}

				break;

			case Help: // 帮助
				MenuCanvas.setColor(pa, 255, 255, 255);
				x = (width - w) / 2;
				y = MenuCanvas.titTopOff;
				MenuCanvas.setClip(g, x, y, w, h);
				// Shifting the strip up five heights shows the sixth stacked title.
				MenuCanvas.drawImage(g, pa, menuTitle, x, y - h * 5, 0);
				MenuCanvas.setClip(g, 0, 0, width, height);
				MenuCanvas.drawText(g);
				break;
		}
	}

	protected void drawGame(Canvas g)
	{
		// time consuming (exp:time)
		if (status != GOver && status != INPUT)
			timeThread.timer();

		// the background's image
		MenuCanvas.setColor(pa, 0xffffffff);
		MenuCanvas.setClip(g, 0, 0, width, height);
		// Layers are painted in this order, so the cursor, overlays and alarms cover the static
		// board.
		MenuCanvas.drawImage(g, pa, gameB, 0, 0, 0);

		// display score, level and time used
		MenuCanvas.setColor(pa, 0xffff0000);
		drawWords(g);

		// ball
		MenuCanvas.setColor(pa, 0xffffffff);

		// Static
		drawBalls(g);

		// moving dancing then exchange ball
		if (status == MOVING)
			drawMovingBalls(g);

		// falling
		if (status == FALLING)
			drawFallingBalls(g);

		// bhl
		if (status != UPLEVEL && status != GOver && status != INPUT)
			drawBHL(g);

		// UP LEVEL
		if (status == UPLEVEL)
		{
			// Cells still dropping stay visible under the level-up banner.
			drawFallingBalls(g);
			drawUpLevel(g);
		}

		// GAME OVER
		if (status == GOver)
			drawGOver(g);

		if (status == INPUT)
			drawInput(g);

		// The outline follows timeThread.EyeFrame. On frame 0 the whole line being swapped or slid
		// is outlined, and on frame 1 it is not. Both frames then outline each virus cell in that
		// line, and any other frame leaves the block. A same-row swap or a LEFT/RIGHT slide
		// selects row selR; otherwise column selL is used.
		virusAlarm: if (virus)
		{
			int y = gZoneY;
			int x = (width - imgW * LINE) / 2;

			MenuCanvas.setClip(g, 0, 0, width, height);
			MenuCanvas.setColor(pa, 255, 0, 0);

			switch (timeThread.EyeFrame)
			{
				case 0:
					if ((status == MOVING && selR == tarR) || ((status == L_SL || status == R_SL) && (Dirc == RIGHT || Dirc == LEFT)))
					{
						MenuCanvas.drawRect(g, pa, x, y + selR * imgH, LINE * imgW, imgH);
					}
					else if ((status == MOVING && selL == tarL) || ((status == L_SL || status == R_SL) && (Dirc == UP || Dirc == DOWN)))
					{
						MenuCanvas.drawRect(g, pa, x + selL * imgW, y, imgW, ROW * imgH);
					}
					break;
				case 1:
					break;
				default:
					// other frames leave the virus cells unmarked
					break virusAlarm;
			}
			if ((status == MOVING && selR == tarR) || ((status == L_SL || status == R_SL) && (Dirc == RIGHT || Dirc == LEFT)))
			{
				for (int i = LINE - 1; i >= 0; i--)
				{
					if (GameData[selR][i] == 9)
					{
						MenuCanvas.drawRect(g, pa, x + i * imgW, y + selR * imgH, imgW, imgH);
					}
				}
			}
			else if ((status == MOVING && selL == tarL) || ((status == L_SL || status == R_SL) && (Dirc == UP || Dirc == DOWN)))
			{
				for (int i = ROW - 1; i >= 0; i--)
				{
					if (GameData[i][selL] == 9)
					{
						MenuCanvas.drawRect(g, pa, x + selL * imgW, y + i * imgH, imgW, imgH);
					}
				}
			}
		}

		// curTime is in seconds, as drawWords formats it. At 20 or less, odd values draw four red
		// rectangles inset 0 to 3 px, which gives a 4 px border that flashes on alternate seconds.
		if (TimeThread.curTime <= AlarmTime && TimeThread.curTime % 2 == 1)
		{
			MenuCanvas.setClip(g, 0, 0, width, height);

			MenuCanvas.setColor(pa, 255, 0, 0);
			for (int i = 3; i >= 0; i--)
			{
				MenuCanvas.drawRect(g, pa, 0 + i, 0 + i, width - i * 2, height - i * 2);
			}
		}
		MenuCanvas.setColor(pa, 0xffffffff);
	}

	protected void drawSoft(Canvas g)
	{
		// With RComfirm set, the right key's image goes to the left corner and the left key's
		// image to the right, matching the touch areas from loadRes.
		int softH = softR.getHeight() / 3;
		int softW = softR.getWidth();

		if (ScrPos.RComfirm)
		{
			MenuCanvas.setClip(g, 0, height - softH, softW, softH);
		}
		else
		{
			MenuCanvas.setClip(g, width - softW, height - softH, softW, softH);
		}
		// The right key shows its third frame on the menu, game-over, score-table and
		// congratulation screens and its first frame during name input. During play it is not
		// drawn, and the canvas state is only restored and saved again.
		if (status == GMenu || status == GOver || (status == ScoreB && uploadstep == 0) || status == Congratulation)
		{
			if (ScrPos.RComfirm)
			{
				MenuCanvas.drawImage(g, pa, softR, 0, height - softH * 3, 0);
			}
			else
			{
				MenuCanvas.drawImage(g, pa, softR, width - softW, height - softH * 3, 0);
			}
		}
		else if (status == INPUT)
		{
			if (ScrPos.RComfirm)
			{
				MenuCanvas.drawImage(g, pa, softR, 0, height - softH, 0);
			}
			else
			{
				MenuCanvas.drawImage(g, pa, softR, width - softW, height - softH, 0);
			}
		}
		else
		{
			g.restore();
			g.save();
		}
		if (ScrPos.RComfirm)
		{
			MenuCanvas.setClip(g, width - softW, height - softH, softW, softH);
		}
		else
		{
			MenuCanvas.setClip(g, 0, height - softH, softW, softH);
		}
		// The left key shows its first frame on the top menu list and during input, its second
		// frame during play, and nothing on the other screens.
		if ((status == GMenu && menuStatus == GMenu) || status == INPUT)
		{
			if (ScrPos.RComfirm)
			{
				MenuCanvas.drawImage(g, pa, softL, width - softW, height - softH, 0);
			}
			else
			{
				MenuCanvas.drawImage(g, pa, softL, 0, height - softH, 0);
			}
		}
		else if (status != GOver && status != ScoreB && status != GMenu && status != Congratulation)
		{
			if (ScrPos.RComfirm)
			{
				MenuCanvas.drawImage(g, pa, softL, width - softW, height - softH * 2, 0);
			}
			else
			{
				MenuCanvas.drawImage(g, pa, softL, 0, height - softH * 2, 0);
			}
		}
	}

	// UP LEVEL
	protected void drawUpLevel(Canvas g)
	{
		MenuCanvas.setClip(g, 0, 0, width, height);
		MenuCanvas.drawImage(g, pa, upLevel, (width - upLevel.getWidth()) / 2, height / 2 - upLevel.getHeight(), 0);
	}

	// falling balls after collude
	protected void drawFallingBalls(Canvas g)
	{
		// The grid is centred horizontally. With width 480 and 8 columns of 40 px it starts at x =
		// 80.
		int x = (width - imgW * LINE) / 2;
		int y = gZoneY;
		// Here offset counts fall frames, FALL_FRAME − 1 down to 0, and the local imgH is one step
		// of a third of a cell. With 40 px cells the step is 13, so falling cells sit 26 px, then
		// 13 px, then 0 px above their rows.
		int imgH = this.imgH / FALL_FRAME;
		for (int i = LINE - 1; i >= 0; i--)
		{
			if (FX[i] < 0)
				continue;
			// Row 0's clip loses the shift from its height while its image is still raised by it,
			// so a new bubble appears to enter from the top edge of the zone.
			for (int x2 = FX[i]; x2 >= 0; x2--)
			{
				if (x2 == 0)
					MenuCanvas.setClip(g, i * imgW + x, x2 * this.imgH + y, imgW, this.imgH - offset * imgH);
				else
					MenuCanvas.setClip(g, i * imgW + x, x2 * this.imgH + y - offset * imgH, imgW, this.imgH);
				MenuCanvas.drawImage(g, pa, box, i * imgW + x - (GameData[x2][i] * imgW), x2 * this.imgH + y - offset
						* imgH, 0);
				// The virus digit moves with its cell while it falls.
				if (x2 == virY && i == virX)
					MenuCanvas.drawString(g, tpa, Integer.toString(virS), x + i * imgW, x2 * this.imgH + y - offset
							* imgH + (int) pa.getTextSize(), 0);
			}
		}
	}

	// moving and dancing then colluding
	protected void drawMovingBalls(Canvas g)
	{
		// move() has already swapped the data, so at the starting offx/offy each bubble is drawn
		// exactly on the cell it came from. Smaller offsets place it nearer its new cell.
		int x = (width - imgW * LINE) / 2;
		int y = gZoneY;
		MenuCanvas.setClip(g, selL * imgW + x + offx, selR * imgH + y + offy, imgW, imgH);
		MenuCanvas.drawImage(g, pa, box, selL * imgW + x + offx - (GameData[selR][selL] * imgW), selR * imgH + y + offy, 0);
		MenuCanvas.setClip(g, tarL * imgW + x - offx, tarR * imgH + y - offy, imgW, imgH);
		MenuCanvas.drawImage(g, pa, box, tarL * imgW + x - offx - (GameData[tarR][tarL] * imgW), tarR * imgH + y
				- offy, 0);
	}

	// permanent
	protected void drawBalls(Canvas g)
	{
		// Columns are drawn left to right and rows bottom up, with y2 moving up one cell per row.
		// The strip column comes from the cell code (x − code·imgW), and y2 or y2 − imgH selects
		// the normal or alternate row.
		int x = (width - imgW * LINE) / 2;
		int y2;
		for (int i = 0; i < LINE; i++)
		{
			y2 = imgH * (ROW - 1) + gZoneY;
			// a column is drawn from the bottom up to its falling bubble
			for (int x2 = ROW - 1; x2 >= 0 && FX[i] != x2; x2--)
			{
				// On the game-over and input screens every cell uses its alternate frame row.
				if (status == GOver || status == INPUT)
				{
					MenuCanvas.setClip(g, x, y2, imgW, imgH);
					MenuCanvas.drawImage(g, pa, box, x - (GameData[x2][i] * imgW), y2 - imgH, 0);
				}
				else if (status == STILL || status == FALLING || status == UPLEVEL)
				{
					// The selected cell is nudged 2 px up and left, matching the shifted ring in
					// drawBHL.
					if (selR == x2 && selL == i && selected)
					{
						MenuCanvas.setClip(g, x - 2, y2 - 2, imgW, imgH);
						// A virus cell switches frame rows every BLINK_RATE·7 = 700 ms by the
						// system clock.
						if (GameData[x2][i] == 9
								&& (System.currentTimeMillis() / (BLINK_RATE * 7)) % 2 == 0)
							MenuCanvas.drawImage(g, pa, box, x - 2 - (GameData[x2][i] * imgW), y2 - 2 - imgH, 0);
						else
							MenuCanvas.drawImage(g, pa, box, x - 2 - (GameData[x2][i] * imgW), y2 - 2, 0);
					}
					else
					{
						MenuCanvas.setClip(g, x, y2, imgW, imgH);
						// While blink is on, a marked cell is drawn with its original frame, code
						// − KINDS − 2; a marked colour 3 holds 13 and shows frame 3. With blink
						// off, the code itself indexes the strip, which for 10, the value fall()
						// gives marked cells, is the last column.
						if (blink && GameData[x2][i] > KINDS + 1)
						{
							if (GameData[x2][i] == 9
									&& (System.currentTimeMillis() / (BLINK_RATE * 7)) % 2 == 0)
								MenuCanvas.drawImage(g, pa, box, x - ((GameData[x2][i] - KINDS - 2) * imgW), y2
										- imgH, 0);
							else
								MenuCanvas.drawImage(g, pa, box, x - ((GameData[x2][i] - KINDS - 2) * imgW), y2, 0);
						}
						else
						{
							if (GameData[x2][i] == 9
									&& (System.currentTimeMillis() / (BLINK_RATE * 7)) % 2 == 0)
								MenuCanvas.drawImage(g, pa, box, x - (GameData[x2][i] * imgW), y2 - imgH, 0);
							else
								MenuCanvas.drawImage(g, pa, box, x - (GameData[x2][i] * imgW), y2, 0);
						}
					}
					if (x2 == virY && i == virX && GameData[x2][i] == 9)
						MenuCanvas.drawString(g, tpa, Integer.toString(virS), x, y2
								+ (int) pa.getTextSize(), 0);
				}
				else if (status == MOVING)
				{
					// The two swapping cells are left to drawMovingBalls.
					if ((selR != x2 || selL != i) && (tarR != x2 || tarL != i))
					{
						MenuCanvas.setClip(g, x, y2, imgW, imgH);
						MenuCanvas.drawImage(g, pa, box, x - (GameData[x2][i] * imgW), y2, 0);
					}
					if (x2 == virY && i == virX)
					{
						MenuCanvas.drawString(g, tpa, Integer.toString(virS), x, y2, 0);
					}
				}
				else if (status == L_SL)
				{
					// slipImg has already rotated the column, and offset is now a pixel distance.
					// For UP, each cell is drawn offset px below its new row. Row 0 also shows the
					// lower part of the bubble wrapped to the bottom, and the bottom row's clip is
					// shortened so nothing spills below the zone.
					if (selL == i)
					{
						if (Dirc == UP)
						{
							if (x2 == 0)
							{
								MenuCanvas.setClip(g, x, y2, imgW, offset);
								MenuCanvas.drawImage(g, pa, box, x - (GameData[ROW - 1][i] * imgW), y2 - imgH
										+ offset, 0);
							}
							if (x2 == ROW - 1)
							{
								MenuCanvas.setClip(g, x, y2 + offset, imgW, imgH - offset);
							}
							else
							{
								MenuCanvas.setClip(g, x, y2 + offset, imgW, imgH);
							}
							MenuCanvas.drawImage(g, pa, box, x - (GameData[x2][i] * imgW), y2 + offset, 0);
						}
						else if (Dirc == DOWN)
						{
							// The DOWN case mirrors UP: the bottom row shows the top part of the
							// bubble wrapped to row 0, and row 0's clip is shortened at the top.
							if (x2 == ROW - 1)
							{
								MenuCanvas.setClip(g, x, y2 + imgH - offset, imgW, offset);

								MenuCanvas.drawImage(g, pa, box, x - (GameData[0][i] * imgW), y2 + imgH - offset,
										0);

							}
							if (x2 == 0)
								MenuCanvas.setClip(g, x, y2, imgW, imgH - offset);
							else
								MenuCanvas.setClip(g, x, y2 - offset, imgW, imgH);
							MenuCanvas.drawImage(g, pa, box, x - (GameData[x2][i] * imgW), y2 - offset, 0);
						}

					}

					else
					{
						MenuCanvas.setClip(g, x, y2, imgW, imgH);
						MenuCanvas.drawImage(g, pa, box, x - (GameData[x2][i] * imgW), y2, 0);
					}
					if (x2 == virY && i == virX)
					{
						MenuCanvas.drawString(g, tpa, Integer.toString(virS), x, y2, 0);
					}
				}

				else if (status == R_SL)
				{
					// The row slide does the same horizontally: for LEFT, cells sit offset px
					// right of their new column, and column 0 shows the bubble wrapped to the last
					// column.
					if (selR == x2)
					{
						if (Dirc == LEFT)
						{
							if (i == 0)
							{
								MenuCanvas.setClip(g, x, y2, offset, imgH);
								MenuCanvas.drawImage(g, pa, box, x - imgW + offset - (GameData[x2][LINE - 1]
										* imgW), y2, 0);
							}
							if (i == LINE - 1)
							{
								MenuCanvas.setClip(g, x + offset, y2, imgW - offset, imgH);
							}
							else
							{
								MenuCanvas.setClip(g, x + offset, y2, imgW, imgH);
							}
							MenuCanvas.drawImage(g, pa, box, x + offset - (GameData[x2][i] * imgW), y2, 0);
						}
						else if (Dirc == RIGHT)
						{
							if (i == LINE - 1)
							{
								MenuCanvas.setClip(g, x + imgW - offset, y2, offset, imgH);
								MenuCanvas.drawImage(g, pa, box, x + imgW - offset - (GameData[x2][0] * imgW),
										y2, 0);

							}
							if (i == 0)
								MenuCanvas.setClip(g, x, y2, imgW - offset, imgH);
							else
								MenuCanvas.setClip(g, x - offset, y2, imgW, imgH);
							MenuCanvas.drawImage(g, pa, box, x - offset - (GameData[x2][i] * imgW), y2, 0);
						}

					}

					else
					{
						MenuCanvas.setClip(g, x, y2, imgW, imgH);
						MenuCanvas.drawImage(g, pa, box, x - (GameData[x2][i] * imgW), y2, 0);
					}
					if (x2 == virY && i == virX && virS != -1)
					{
						MenuCanvas.drawString(g, tpa, Integer.toString(virS), x, y2, 0);
					}
				}
				y2 -= imgH;
			}
			x += imgW;
		}
	}

	// big hollow icon
	protected void drawBHL(Canvas g)
	{
		// bhlV is bhlH rotated 90 degrees in loadRes. While an exchange target is chosen, the ring
		// marks tarR/tarL and a red double frame marks the selected cell.
		int x = (width - imgW * LINE) / 2;
		int y = gZoneY;

		MenuCanvas.setClip(g, 0, 0, width, height);
		if (LLocked)
		{
			MenuCanvas.drawImage(g, pa, bhlH, x, y + selR * imgH, 0);
			MenuCanvas.drawImage(g, pa, bhlV, x + selL * imgW, y, 0);
		}
		else
		{
			if (selected)
			{
				if (Exchanging)
				{
					MenuCanvas.drawImage(g, pa, bhl, x + tarL * imgW, y + tarR * imgH, 0);

					// set color of big hollow icon
					MenuCanvas.setColor(pa, 255, 0, 0);
					MenuCanvas.drawRect(g, pa, x - 1 + selL * imgW, y - 1 + selR * imgH, imgW - 1, imgH - 1);
					MenuCanvas.drawRect(g, pa, x + selL * imgW, y + selR * imgH, imgW - 3, imgH - 3);
				}
				else
				{
					MenuCanvas.drawImage(g, pa, bhl, x - 2 + selL * imgW, y - 2 + selR * imgH, 0);
				}
			}
			else
			{
				MenuCanvas.drawImage(g, pa, bhl, x + selL * imgW, y + selR * imgH, 0);
			}
		}
	}

	protected void drawWords(Canvas g)
	{
		// current game level
		MenuCanvas.setClip(g, levelX, levelY, num.getWidth() / 10, num.getHeight());

		// num holds ten digit frames; the level slot shows frame stage, or frame 0 when chl is
		// set.
		if (chl)
		{
			MenuCanvas.drawImage(g, pa, num, levelX, levelY, 0);
		}
		else
		{
			MenuCanvas.drawImage(g, pa, num, levelX - LoomaDockblox.gameDatas.stage * num.getWidth() / 10,
					levelY, 0);
		}
		// total score
		int temp = tPnt;
		// Five digits are drawn right to left, so only the low five digits of tPnt appear. For
		// 1234, slots 4 to 0 get 4, 3, 2, 1 and 0, which reads 01234.
		for (int i = 4; i >= 0; i--)
		{
			MenuCanvas.setClip(g, scoreX + num.getWidth() * i / 10, scoreY, num.getWidth() / 10, num.getHeight());
			MenuCanvas.drawImage(g, pa, num, scoreX + (i - temp % 10) * num.getWidth() / 10, scoreY, 0);
			temp /= 10;
		}
		// tempPnt holds the points of the last scoring round. fall() resets it to 0 once the board
		// is refilled.
		if (tempPnt > 0)
		{
			MenuCanvas.setClip(g, 0, 0, width, height);
			MenuCanvas.drawString(g, pa, "+" + tempPnt, scoreX + num.getWidth() * 5 / 10, 0, 0);
		}

		// time bar
		temp = TimeThread.curTime;
		// Five slots right to left give mm:ss, with frame 10 as the separator. For curTime 125:
		// 125 % 10 = 5, then 12 % 6 = 2, then the separator, then 2 % 10 = 2, then 0, which reads
		// 02:05.
		int x = tBarX + timeNum.getWidth() * 4 / 11;
		int y = tBarY;
		for (int i = 4; i >= 0; i--)
		{
			int timeTemp = 0;

			MenuCanvas.setClip(g, x, y, timeNum.getWidth() / 11, timeNum.getHeight());
			if (i == 4 || i == 1)
				timeTemp = temp % 10;
			if (i == 3 || i == 0)
				timeTemp = temp % 6;
			if (i != 2)
				MenuCanvas.drawImage(g, pa, timeNum, x - timeNum.getWidth() * timeTemp / 11, y, 0);
			else
				MenuCanvas.drawImage(g, pa, timeNum, x - timeNum.getWidth() * 10 / 11, y, 0);
			if (i == 4 || i == 1)
				temp /= 10;
			if (i == 3 || i == 0)
				temp /= 6;
			x -= timeNum.getWidth() / 11;
		}
		if (timeThread.addTime)
		{
			MenuCanvas.setClip(g, 0, 0, width, height);
			MenuCanvas.setColor(pa, 0xffff0000);
			MenuCanvas.drawString(g, pa, "+" + 20, tBarX + timeNum.getWidth() * 5 / 11, tBarY, 0);
		}

		// special tool
		MenuCanvas.setClip(g, toolX, toolY, tool.getWidth() / 2, tool.getHeight() / 2);
		// The left half of the tool box is the reorder tool and the right half the exchange tool.
		// A used tool shows the lower row. The right clip reuses the same draw x, so it shows the
		// strip's right column.
		if (rUsed)
		{
			MenuCanvas.drawImage(g, pa, tool, toolX, toolY - tool.getHeight() / 2, 0);
		}
		else
		{
			MenuCanvas.drawImage(g, pa, tool, toolX, toolY, 0);
		}
		MenuCanvas.setClip(g, toolX + tool.getWidth() / 2, toolY, tool.getWidth() / 2, tool.getHeight() / 2);
		if (eUsed)
		{
			MenuCanvas.drawImage(g, pa, tool, toolX, toolY - tool.getHeight() / 2, 0);
		}
		else
		{
			MenuCanvas.drawImage(g, pa, tool, toolX, toolY, 0);
		}

	}

	// GAME OVER
	protected void drawGOver(Canvas g)
	{
		MenuCanvas.setClip(g, 0, 0, width, height);
		MenuCanvas.drawImage(g, pa, gameOver, (width - gameOver.getWidth()) / 2, height / 2 - gameOver.getHeight(), 0);
	}

	protected void drawInput(Canvas g)
	{
		MenuCanvas.setClip(g, 0, 0, width, height);
		int x = (width - input.getWidth()) / 2;
		int y = height / 2 - input.getHeight() * 3 / 4;
		MenuCanvas.drawImage(g, pa, input, x, y, 0);

		int temp = tPnt;
		for (int i = 4; i >= 0; i--)
		{
			MenuCanvas.setClip(g, x + 107 + num.getWidth() * i / 10, y + 100, num.getWidth() / 10, num.getHeight());
			MenuCanvas.drawImage(g, pa, num, x + 107 + (i - temp % 10) * num.getWidth() / 10, y + 100, 0);
			temp /= 10;
		}

		MenuCanvas.setClip(g, 0, 0, width, height);
		// The "_" cursor is shown on alternate periods of IC.pressTime since IC.lastPress, and not
		// at all while IC.fullInput is set.
		if (((System.currentTimeMillis() - IC.lastPress) / IC.pressTime) % 2 == 1
				&& !IC.fullInput)
		{
			IC.drawString(g, IC.getString() + "_", x + 107, y + 66);
		}
		else
		{
			IC.drawString(g, IC.getString(), x + 107, y + 66);
		}
		IC.drawKeyboard(g);
	}

	// congratulation
	protected void drawCongrat(Canvas g)
	{
		MenuCanvas.setClip(g, 0, 0, width, height);
		MenuCanvas.setColor(pa, 0xfff5ecb0);
		MenuCanvas.drawRect(g, pa, 0, 0, width, height);
		MenuCanvas.drawImage(g, pa, congrat, (width - congrat.getWidth()) / 2, (height - congrat.getHeight()) / 2, 0);
	}

	/******************************Judge if pressed keys*****************************************/

	protected void keyReleased(int keyCode)
	{
		rpress = false;
		lpress = false;

		postInvalidate();
	}

	// scrolls the help text while a key is held
	protected void keyRepeated(int keyCode)
	{
		// Holding a key scrolls help by 6 px per repeat, paused 50 ms each time. Scrolling stops
		// at (strLine − 5) line heights.
		if (status == GMenu && menuStatus == Help)
		{
			switch (keyCode)
			{
				case KEY_UP:
					postInvalidate();
					if (MenuCanvas.textOff > 0)
						MenuCanvas.textOff -= 6;
					LoomaDockblox.timeThread.pauseFor(50);
					break;

				case KEY_DOWN:
					postInvalidate();
					if (MenuCanvas.textOff < (MenuCanvas.strLine - 5) * (MenuCanvas.fontHeight + 2))
						MenuCanvas.textOff += 6;
					LoomaDockblox.timeThread.pauseFor(50);
					break;
			}
		}
	}

	protected void keyPressed(int keyCode)
	{
		// lpress and rpress record held arrow keys until keyReleased clears them.
		switch (keyCode)
		{
			case KEY_RIGHT:
				rpress = true;
				break;
			case KEY_LEFT:
				lpress = true;
				break;
		}
		// Cursor keys are handled in STILL and FALLING but not while swaps or slides animate.
		// MOVING, L_SL, R_SL, UPLEVEL and Loading ignore keys apart from the press stamp below.
		switch (status)
		{
			case STILL:
			case FALLING:
				Gamekey(keyCode);
				break;
			case GMenu:
				MenuKey(keyCode);
				break;
			case ScoreB:
			{
				// Step 0 leaves to the main menu, step 1 goes back to 0 or on to name entry, and
				// step 4 returns to 0.
				switch (uploadstep)
				{
					case 0:
						if (keyCode == SOFT_R)
						{
							gameover();
						}
						break;
					case 1:
						switch (keyCode)
						{
							case SOFT_R:
								uploadstep = 0;
								break;
							case SOFT_L:
								uploadstep++;
								IC.strTemp = "";
								break;
						}
						break;
					case 2:

						switch (keyCode)
						{
							// number keys 0 to 9
							case MenuCanvas.KEY_NUM0:
							case MenuCanvas.KEY_NUM1:
							case MenuCanvas.KEY_NUM2:
							case MenuCanvas.KEY_NUM3:
							case MenuCanvas.KEY_NUM4:
							case MenuCanvas.KEY_NUM5:
							case MenuCanvas.KEY_NUM6:
							case MenuCanvas.KEY_NUM7:
							case MenuCanvas.KEY_NUM8:
							case MenuCanvas.KEY_NUM9:
								// A new letter starts after 700 ms or on a different key, and
								// lastKeyCode starts at 999, so the first press always starts one.
								// Pressing KEY_NUM2 twice quickly gives curLt 1 with curCou 1 and
								// then 2. The second press cuts alfId to 0 chars and appends
								// IC.Char[2][1], replacing the first choice.
								if (System.currentTimeMillis() - uploadinputLastPress > 700 || keyCode != lastKeyCode)
								{
									curCou = 0;
									curLt++;
								}
								curCou++;
								alfId = new String(alfId.toCharArray(), 0, curLt - 1);
								alfId += IC.Char[keyCode - MenuCanvas.KEY_NUM0][(curCou - 1)
										% IC.Char[keyCode - MenuCanvas.KEY_NUM0].length];
								uploadinputLastPress = System.currentTimeMillis();
								break;
							// Deletes the last letter and clears the press time, so the next digit
							// starts a new letter.
							case SOFT_R:
								if (curLt > 0)
									curLt--;
								curCou = 0;
								alfId = new String(alfId.toCharArray(), 0, curLt);
								uploadinputLastPress = 0;
								break;
							case SOFT_L:
								uploadstep = 3;
								break;
						}
						lastKeyCode = keyCode;
						break;
					case 4:
						if (keyCode == SOFT_L)
						{
							uploadstep = 0;
						}
						break;
				}
			}
				break;
			case INPUT:
				InputKey(keyCode);
				break;
			case GOver:
			case Congratulation:
				if (keyCode == SOFT_R)
					gameover();
				break;
		}
		// Every key press is stamped here, whatever the state.
		timeThread.LastPressed = System.currentTimeMillis();
	}

	/**
	 * The method is used to do the operation for key pressed when in MenuState
	 * @param keyCode Which is used to judge the key pressed.
	 */
	protected void MenuKey(int keyCode)
	{
		switch (keyCode)
		{
			// In a submenu this returns to the list, and leaving Help resets its scroll. On the
			// list it resumes play.
			case SOFT_R: // 软键右
				if (menuStatus != GMenu)
				{
					if (menuStatus == Help)
					{
						MenuCanvas.textOff = 0;
						MenuCanvas.strLine = 0;
					}
					menuStatus = GMenu;
				}
				else
				{
					status = STILL;
				}
				break;
			case KEY_FIRE:
			case SOFT_L: // 软键左
			{
				if (menuStatus == GMenu)
					switch (menuID)
					{
						// A restart zeroes the total score. upLevel runs before reOrder, so the
						// new board uses stage 1's colour count. FALLING lets a cascade start.
						case 0:
							tPnt = 0;
							LoomaDockblox.gameDatas.stage = 0;
							upLevel();
							reOrder();
							status = FALLING;

							break;
						case 1:
							// The save call runs before gameover, which builds the main menu and
							// switches the content view to it.
							LoomaDockblox.gameDatas.save();
							gameover();
							break;
						case 2:
							menuStatus = Music;
							break;
						case 3:
							menuStatus = Help;
							break;
					}
			}
				break;

			case KEY_LEFT:
				if (menuStatus == Music && ScrPos.VOLUME != 0)
				{
					ScrPos.VOLUME--;
				}
				break;

			case KEY_RIGHT:
				if (menuStatus == Music && ScrPos.VOLUME != MenuCanvas.MAX_VOLUME)
				{
					ScrPos.VOLUME++;
				}
				break;

			case KEY_DOWN:
				if (menuStatus == GMenu)
				{
					// The four entries wrap in both directions: down from 3 goes to 0 and up from
					// 0 goes to 3.
					if (menuID == 3)
					{
						menuID = 0;
					}
					else
					{
						menuID++;
					}
				}
				else
				{
					if (menuStatus == Help)
					{
						// In Help the arrows scroll by one text line, fontHeight + 2.
						if (MenuCanvas.textOff < (MenuCanvas.strLine - 5) * (MenuCanvas.fontHeight + 2))
							MenuCanvas.textOff += MenuCanvas.fontHeight + 2;
					}
				}
				break;

			case KEY_UP:
				if (menuStatus == GMenu)
				{
					if (menuID == 0)
					{
						menuID = 3;
					}
					else
					{
						menuID--;
					}
				}
				else
				{
					if (menuStatus == Help)
					{
						if (MenuCanvas.textOff > 0)
							MenuCanvas.textOff -= MenuCanvas.fontHeight + 2;
					}
				}
				break;
		}

		// Volume is applied after every menu key, not only LEFT/RIGHT. Redraws happen only while
		// timeThread is in its Game state.
		LoomaDockblox.setVolume(LoomaDockblox.mediaPlayer, ScrPos.VOLUME * 100 / MenuCanvas.MAX_VOLUME);
		if (timeThread.status == timeThread.Game)
		{
			postInvalidate();
		}
	}

	protected void Gamekey(int keyCode)
	{
		// Three modes: STILL handles selection, moves, tools and the menu; FALLING allows only
		// cursor moves; an exchange in progress makes the arrows move the target and FIRE perform
		// the swap.
		if (!Exchanging)
		{
			if (status == STILL)
			{
				switch (keyCode)
				{
					case KEY_FIRE:// FIRE按钮确定flg

						if (selected)
						{
							selected = false;
						}
						else
						{
							selected = true;
						}
						break;

					case KEY_RIGHT:
						dealEX(RIGHT, LLocked);
						break;

					case KEY_LEFT:
						dealEX(LEFT, LLocked);
						break;

					case KEY_DOWN:
						dealEX(DOWN, LLocked);
						break;

					case KEY_UP:
						dealEX(UP, LLocked);
						break;

					// bUsed is never set true in this class, so here it only reads the flag.
					case MenuCanvas.KEY_NUM0:
						if (bUsed)
							Used = true;
						break;

					case SOFT_L: // 菜单flg;

						if (status != GMenu)
						{
							status = GMenu;
							menuStatus = GMenu;
							postInvalidate();
						}
						break;

					// KEY_POUND is the exchange tool and KEY_STAR the reorder tool. pointerPressed
					// sends them for the right and left halves of the tool box. Each tool works
					// once per level, and a second try only sets Used.
					case MenuCanvas.KEY_POUND: // 交换flg
						// The target starts on the selected cell, and eUsed is set at once, so
						// cancelling through the menu still spends the tool.
						if (!eUsed)
						{
							if (selected)
							{
								Exchanging = true;
								tarR = selR;
								tarL = selL;
								eUsed = true;
							}
						}
						else
							Used = true;
						break;
					case MenuCanvas.KEY_STAR: // 重新排序

						if (!rUsed)
						{
							reOrder();
							rUsed = true;
						}
						else
							Used = true;
						break;
				}
			}

			else if (status == FALLING)
			{
				switch (keyCode)
				{
					case KEY_RIGHT:
						moveBHL(RIGHT);
						break;
					case KEY_LEFT:
						moveBHL(LEFT);
						break;
					case KEY_DOWN:
						moveBHL(DOWN);
						break;
					case KEY_UP:
						moveBHL(UP);
						break;
				}
			}
		}
		else
		{
			switch (keyCode)
			{
				case SOFT_L:
					status = GMenu;
					menuStatus = GMenu;
					break;
				case KEY_FIRE:
					// The swap can reach any cell, not only a neighbour, and the same MOVING
					// animation shows it.
					move(selL, selR, tarL, tarR);
					selected = false;
					Exchanging = false;
					eUsed = true;
					break;
				case KEY_LEFT:
					if (tarL == 0)
						tarL = LINE;
					if ((tarL - 1 == selL) && (tarR == selR))
						tarL--;
					if (tarL == 0)
						tarL = LINE;
					tarL--;
					break;
				case KEY_RIGHT:
					if (tarL == LINE - 1)
						tarL = -1;
					if ((tarL + 1 == selL) && (tarR == selR))
						tarL++;
					if (tarL == LINE - 1)
						tarL = -1;
					tarL++;
					break;
				case KEY_UP:
					if (tarR == 0)
						tarR = ROW;
					if ((tarR - 1 == selR) && (tarL == selL))
						tarR--;
					if (tarR == 0)
						tarR = ROW;
					tarR--;
					break;
				case KEY_DOWN:
					if (tarR == ROW - 1)
						tarR = -1;
					if ((tarR + 1 == selR) && (tarL == selL))
						tarR++;
					if (tarR == ROW - 1)
						tarR = -1;
					tarR++;
					break;
			}
		}
	}

	protected void InputKey(int keyCode)
	{
		switch (keyCode)
		{
			case SOFT_R:
				IC.erase();
				break;
			case SOFT_L:
				// look for suitable
				int i;
				// The new score is inserted into the descending table from the bottom up. Lower
				// entries shift down, and the last one drops off. With scores 500, 300, 200, 100,
				// 50 and tPnt 250, 100 and 200 move down and 250 lands at index 2. A score lower
				// than every entry still takes the last slot, and ties go below existing equal
				// scores.
				for (i = GameDatas.Scores.length - 1; i >= 0; i--)
				{
					if (i == 0 || GameDatas.Scores[i - 1] >= tPnt)
					{
						GameDatas.Scores[i] = tPnt;
						GameDatas.Names[i] = IC.getString();
						rank = i;
						break;
					}
					GameDatas.Scores[i] = GameDatas.Scores[i - 1];
					GameDatas.Names[i] = GameDatas.Names[i - 1];
				}
				IC.VKOff();
				MenuCanvas.saveScore();
				// The score-table screen needs menuTitle and menuBack, loaded here again before
				// status changes.
				menuTitle = MenuCanvas.crtImg(MenuCanvas.GM, R.drawable.menutitle);
				if (ScrPos.height == LoomaDockblox.game.height1)
				{
					menuBack = MenuCanvas.crtImg(MenuCanvas.GM, R.drawable.menusetting427);
				}
				else if (ScrPos.height == LoomaDockblox.game.height3)
				{
					menuBack = MenuCanvas.crtImg(MenuCanvas.GM, R.drawable.menusetting533);
				}
				else if (ScrPos.height == LoomaDockblox.game.height4)
				{
					menuBack = MenuCanvas.crtImg(MenuCanvas.GM, R.drawable.menusetting569);
				}
				else
				{
					menuBack = MenuCanvas.crtImg(MenuCanvas.GM, R.drawable.menusetting480);
				}

				status = ScoreB;
				uploadstep = 0;
				break;
		}
	}

	protected void upLevel()
	{
		// level up flg
		int stage = ++LoomaDockblox.gameDatas.stage;

		timeThread.setCurTime();

		bUsed = false;
		rUsed = false;
		eUsed = false;

		LLocked = GameDatas.Lstage[stage];

		kind = GameDatas.Kstage[stage];
		TimeThread.curTime = GameDatas.Tstage[stage];
		// sTime records the stage's starting time. sDel and sPnt restart for the stage.
		sTime = TimeThread.curTime;
		sDel = 0;
		sPnt = 0;
		virS = -1;
		// FX is replaced with all -1, so no column is drawn as falling.
		FX = new int[LINE];
		for (int i = LINE - 1; i >= 0; i--)
		{
			FX[i] = -1;
		}
	}

	protected void fall()
	{
		// Comb counts the clearing rounds of one cascade and is zeroed again at the end. The loop
		// runs until a rescan finds no run of three, or until the game ends or name input starts.
		Comb = 0;
		boolean temp = true;
		while (temp && status != GOver && status != INPUT)
		{
			if (status == FALLING)
			{
				Comb++;
				for (int i = LINE - 1; i >= 0; i--)
				{
					for (int j = ROW - 1; j >= 0; j--)
					{
						// Each marked cell checks its four neighbours. The walk starts at (j,
						// i−1); then x−1, y+1 gives (j−1, i); x+2 gives (j+1, i); and x−1, y+1
						// gives (j, i+1). A neighbouring 0 cell triggers Bomb() and ends the walk,
						// and a neighbouring virus cell is marked.
						if (GameData[j][i] > KINDS + 1)
						{
							int x = j;
							int y = i;
							y--;
							for (int s = 4; s > 0; s--)
							{
								if (x < ROW && x >= 0 && y >= 0 && y < LINE)
								{
									if (GameData[x][y] == 0)
									{
										Bomb(x, y);
										break;
									}
									else if (GameData[x][y] == 9)
									{
										// virus
										del(x, y);
									}
								}
								if (s == 3)
								{
									x += 2;
								}
								else
								{
									x--;
									y++;
								}
							}
						}
					}
				}
				// Marked cells blink off, on and off for 100 ms each, using drawBalls' blink
				// branch.
				blink = false;
				postInvalidate();
				timeThread.pauseFor(100);
				blink = true;

				postInvalidate();
				timeThread.pauseFor(100);
				blink = false;
				postInvalidate();
				timeThread.pauseFor(100);

				// All marked cells are shown as code 10 for 200 ms, then set to -1 to leave gaps.
				for (int i = LINE - 1; i >= 0; i--)
				{
					for (int j = ROW - 1; j >= 0; j--)
					{
						if (GameData[j][i] > KINDS + 1)
						{
							GameData[j][i] = 10;
						}
					}
				}
				postInvalidate();
				timeThread.pauseFor(200);

				for (int j = 0; j < ROW; j++)
				{
					for (int i = 0; i < LINE; i++)
					{
						if (GameData[j][i] > KINDS + 1)
						{
							GameData[j][i] = -1;
						}
					}
				}
			}
			// Score runs every round, including a pass with nothing marked, where Del 0 scores 0.
			Score();
			postInvalidate();
			boolean rFille = true;

			while (rFille)
			{
				// Each refill pass draws FALL_FRAME frames. Only the first frame changes the data,
				// and the later ones lower the offset used by drawFallingBalls.
				offset = FALL_FRAME - 1;
				while (offset >= 0)
				{
					long startTime = System.currentTimeMillis();
					if (offset == FALL_FRAME - 1)
					{
						int j;

						// deal with a line in steps
						for (int i = LINE - 1; i >= 0; i--)
						{
							// Each column is scanned from the bottom for its lowest gap. At most
							// one step is taken per column per pass, and the outer loop repeats
							// passes until no -1 is left.
							for (j = ROW - 1; j >= 0; j--)
							{
								if (j == 0)
								{
									// A gap in row 0 is filled with a colour rerolled until it
									// makes no run. status is set to STILL during the test so
									// match() marks nothing.
									if (GameData[j][i] == -1)
									{
										GameData[j][i] = getRandom(rdm, kind);
										int tempStatus = status;
										status = STILL;
										while (match(j, i))
										{
											GameData[j][i] = getRandom(rdm, kind);
										}
										status = tempStatus;
										FX[i] = j;
										break;
									}
									else
									{
										FX[i] = -1;
									}

								}
								else
								{
									// A gap with a bubble above shifts the column above it down by
									// one row. A new colour enters at row 0, and FX records the
									// gap's row for the animation.
									if (GameData[j][i] == -1 && GameData[j - 1][i] >= 0)
									{
										FX[i] = j;
										while (j > 0)
										{
											GameData[j][i] = GameData[j - 1][i];
											j--;
										}
										int tempStatus = status;
										status = STILL;
										GameData[j][i] = getRandom(rdm, kind);
										while (match(j, i))
											GameData[j][i] = getRandom(rdm, kind);
										status = tempStatus;

										// getRandom(rdm, 100) returns 1..100, so about 1 in 100
										// new cells becomes a 0 cell.
										if (getRandom(rdm, 100) == 1)
											GameData[j][i] = 0;

										if (virS == -1)
										{
											// A virus spawns only from stage 3 and only while none
											// is tracked. The chance is 1 in 15 − stage, for
											// example 1 in 12 at stage 3.
											if (getRandom(rdm, 15 - LoomaDockblox.gameDatas.stage) == 1
													&& LoomaDockblox.gameDatas.stage > 2)
											{
												GameData[j][i] = 9;
												virS = 10;
											}
										}
										break;
									}
								}
							}
						}

						// The virus position is found by scanning rows bottom up. j = -1 ends both
						// loops. If the scan reaches the top-left cell without a match, the virus
						// position and countdown reset to -1.
						for (j = ROW - 1; j >= 0; j--)
						{
							for (int i = LINE - 1; i >= 0; i--)
							{
								if (GameData[j][i] == 9 && (virS != -1))
								{
									virX = i;
									virY = j;
									j = -1;
									break;
								}
								else if (j == 0 && i == 0)
								{
									virX = -1;
									virY = -1;
									virS = -1;
								}
							}
						}
					}

					postInvalidate();
					long temp2 = 0; // time elapsed

					// Frames last about 70 ms at stage 1, 46 ms at stage 2 and 35 ms later,
					// checked in 5 ms pauses against the frame's start time.
					while (((temp2 < 70) && (LoomaDockblox.gameDatas.stage == 1))
							|| ((temp2 < 35 + 11) && (LoomaDockblox.gameDatas.stage == 2))
							|| ((temp2 < 25 + 10) && (LoomaDockblox.gameDatas.stage > 2)))
					{
						timeThread.pauseFor(5);
						temp2 = System.currentTimeMillis() - startTime;
					}
					offset--;
				}
				rFille = false;
				for (int i = 0; i < ROW; i++)
				{
					for (int j = 0; j < LINE; j++)
					{
						if (GameData[i][j] == -1)
						{
							rFille = true;
							j = LINE;
							i = ROW;
						}
					}
				}
			}
			tempPnt = 0;
			for (int i = LINE - 1; i >= 0; i--)
				FX[i] = -1;
			temp = false;
			// The rescan marks new runs unless status is STILL. Any match repeats the loop.
			for (int i = 0; i < ROW; i++)
			{
				for (int j = 0; j < LINE; j++)
				{
					if (match(i, j))
						temp = true;
				}
			}
		}
		Comb = 0;
	}

	protected void Score()
	{
		// Larger clears pay more per cell: Del 3 gives 1·3·10 = 30, Del 4 gives 40, Del 5 gives
		// 2·5·10 = 100, and Del 0 gives 0.
		Pnt = ((Del - 3) / 2 + 1) * Del * 10;
		tempPnt = Pnt;
		sPnt += Pnt;
		sDel += Del;
		tPnt += Pnt;
		tDel += Del;
		Del = 0;
		Pnt = 0;
	}

	protected void Bomb(int x, int y)
	{
		// Setting FALLING lets fall() clear the marked area. The 3x3 square is clipped at the
		// board edges.
		status = FALLING;
		for (int i = x - 1; i < ROW && i <= x + 1; i++)
		{
			if (i >= 0)
			{

				for (int j = y - 1; j < LINE && j <= y + 1; j++)
				{
					if (j >= 0)
					{
						del(i, j);
					}
				}
			}
		}
	}

	protected void reOrder()
	{
		// Every cell is rerolled until it forms no match, with status STILL so nothing is marked.
		// Afterwards one random cell becomes a bomb, and from stage 3 another becomes a virus. The
		// bomb may land on the virus cell.
		int tempStatus = status;
		status = STILL;
		for (int i = ROW - 1; i >= 0; i--)
		{
			for (int j = LINE - 1; j >= 0; j--)
			{
				GameData[i][j] = getRandom(rdm, kind);
				while (match(i, j))
					GameData[i][j] = getRandom(rdm, kind);
			}
		}
		status = tempStatus;
		if (LoomaDockblox.gameDatas.stage > 2)
			GameData[getRandom(rdm, ROW) - 1][getRandom(rdm, LINE) - 1] = 9;
		GameData[getRandom(rdm, ROW) - 1][getRandom(rdm, LINE) - 1] = 0;
		Del = 0;
		status = FALLING;
	}

	protected void exChange(int r1, int l1, int r2, int l2)
	{
	}

	protected static int getRandom(Random r, int Kind)
	{
		// The sign is dropped and the value reduced to 1..Kind. For Kind 5, a draw of −12 becomes
		// 12 % 5 + 1 = 3.
		int temp = r.nextInt();
		if (temp < 0)
			temp = -temp;
		return temp % Kind + 1;
	}

	protected boolean match(int r, int l)
	{
		// Finds a vertical run of three through (r, l), with the cell at the top, middle or
		// bottom, and then a horizontal one the same way. Matching neighbours are marked through
		// del, and the cell itself is marked last. The result is true if either run exists, even
		// when del marks nothing because status is STILL.
		boolean temp = false;
		// UP
		if (matchUp(r, l))
		{
			if (matchUp(r - 1, l) || matchDown(r, l))
			{
				if (matchUp(r - 1, l))
					del(r - 2, l);
				if (matchDown(r, l))
				{
					if (matchDown(r + 1, l))
						del(r + 2, l);
					del(r + 1, l);
				}
				del(r - 1, l);
				temp = true;
			}
		}
		else if (matchDown(r, l) && matchDown(r + 1, l))
		{
			del(r + 1, l);
			del(r + 2, l);
			temp = true;
		}

		if (matchLeft(r, l))
		{
			if (matchLeft(r, l - 1) || matchRight(r, l))
			{
				if (matchLeft(r, l - 1))
					del(r, l - 2);
				if (matchRight(r, l))
				{
					if (matchRight(r, l + 1))
						del(r, l + 2);
					del(r, l + 1);
				}
				del(r, l - 1);
				temp = true;
			}
		}
		else if (matchRight(r, l) && matchRight(r, l + 1))
		{
			del(r, l + 1);
			del(r, l + 2);
			temp = true;
		}
		if (temp)
			del(r, l);
		return temp;
	}

	protected boolean matchUp(int r, int l)
	{
		boolean temp = false;
		// A cell also matches the neighbour's code ± KINDS + 2, so a marked cell still counts as
		// its original colour in later checks.
		if (r > 0 && (GameData[r][l] == GameData[r - 1][l]
				|| GameData[r][l] == GameData[r - 1][l] - KINDS - 2 || GameData[r][l] == GameData[r - 1][l] + KINDS + 2))
		{

			temp = true;
		}
		return temp;
	}

	protected boolean matchDown(int r, int l)
	{
		boolean temp = false;
		if (r < ROW - 1 && (GameData[r][l] == GameData[r + 1][l]
				|| GameData[r][l] == GameData[r + 1][l] - KINDS - 2 || GameData[r][l] == GameData[r + 1][l] + KINDS + 2))
		{
			temp = true;
		}
		return temp;
	}

	protected boolean matchLeft(int r, int l)
	{
		boolean temp = false;
		if (l > 0 && (GameData[r][l] == GameData[r][l - 1]
				|| GameData[r][l] == GameData[r][l - 1] - KINDS - 2 || GameData[r][l] == GameData[r][l - 1] + KINDS + 2))
		{
			temp = true;
		}
		return temp;
	}

	protected boolean matchRight(int r, int l)
	{
		boolean temp = false;
		if (l < LINE - 1 && (GameData[r][l] == GameData[r][l + 1]
				|| GameData[r][l] == GameData[r][l + 1] - KINDS - 2 || GameData[r][l] == GameData[r][l + 1] + KINDS + 2))
		{
			temp = true;
		}
		return temp;
	}

	/**
	 * Marks a cell by adding KINDS + 2 to its code instead of clearing it, so the original kind
	 * can still be read back. Empty cells and already-marked cells are skipped. Nothing is marked
	 * while status is STILL, which lets callers set status to STILL and use match() only to test. Del
	 * is not counted during UPLEVEL.
	 */
	protected void del(int r, int l)
	{
		// consider whether they are transferred ball or included ball
		if ((GameData[r][l] < KINDS + 2) && (GameData[r][l] >= 0) && status != STILL)
		{
			GameData[r][l] += KINDS + 2;
			if (status != UPLEVEL)
				Del++;
		}
	}

	// slip images
	protected void slipImg(int Dir)
	{
		Dirc = Dir;
		int temp;
		switch (Dir)
		{
			case UP:
				// The column rotates up with wraparound: row i takes row i + 1, and the old top
				// cell moves to the bottom. drawBalls then animates the move from offset.
				temp = GameData[0][selL];
				for (int i = 0; i < ROW - 1; i++)
				{
					GameData[i][selL] = GameData[i + 1][selL];

				}
				GameData[ROW - 1][selL] = temp;
				status = L_SL;
				break;
			case DOWN:
				temp = GameData[ROW - 1][selL];
				for (int i = ROW - 1; i > 0; i--)
				{
					GameData[i][selL] = GameData[i - 1][selL];

				}
				GameData[0][selL] = temp;
				status = L_SL;
				break;
			case RIGHT:
				temp = GameData[selR][LINE - 1];
				for (int i = LINE - 1; i > 0; i--)
				{
					GameData[selR][i] = GameData[selR][i - 1];

				}
				GameData[selR][0] = temp;
				status = R_SL;
				break;
			case LEFT:
				temp = GameData[selR][0];
				for (int i = 0; i < LINE - 1; i++)
				{
					GameData[selR][i] = GameData[selR][i + 1];

				}
				GameData[selR][LINE - 1] = temp;
				status = R_SL;
				break;
		}
		selected = false;
		// The virus flag is set if the rotated line now holds a virus cell, and it stays set once
		// true.
		if (!virus)
		{
			if ((Dir == UP) || (Dir == DOWN))
			{
				for (int i = ROW - 1; i >= 0; i--)
				{
					if (GameData[i][selL] == 9)
						virus = true;

				}
			}
			if ((Dir == RIGHT) || (Dir == LEFT))
			{
				for (int i = LINE - 1; i >= 0; i--)
				{
					if (GameData[selR][i] == 9)
						virus = true;
				}
				return;
			}
		}
	}

	protected void move(int l1, int r1, int l2, int r2)
	{
		// Offsets are the target minus the source in pixels. For a swap one column right with 40
		// px cells, offx is 40 and offy is 0. The swap itself uses the selR/selL/tarR/tarL fields,
		// so callers pass those same values.
		offx = l2 - l1;
		offy = r2 - r1;
		offx *= imgW;
		offy *= imgH;
		changeData(selR, selL, tarR, tarL);
		status = MOVING;
	}

	protected void changeData(int r1, int l1, int r2, int l2)
	{
		int temp = GameData[r1][l1];
		GameData[r1][l1] = GameData[r2][l2];
		GameData[r2][l2] = temp;
	}

	// deal with the operation of the up down left right key
	protected void dealEX(int Dir, boolean l)
	{
		if (selected)
		{
			// every becomes false when the move would leave the board. The cell then stays
			// selected and nothing moves.
			boolean every = true;
			tarR = selR;
			tarL = selL;
			if (LLocked)
			{
				if (Dir == UP)
				{
					lMoveDir = DOWN;
				}
				else if (Dir == DOWN)
				{
					lMoveDir = UP;

				}
				else if (Dir == LEFT)
				{
					lMoveDir = RIGHT;

				}
				else if (Dir == RIGHT)
				{
					lMoveDir = LEFT;
				}
				slipImg(Dir);
			}
			else
			{
				if ((Dir == UP) && (selR > 0))
					tarR--;
				else if ((Dir == DOWN) && (selR < ROW - 1))
					tarR++;
				else if (Dir == LEFT && (selL > 0))
					tarL--;
				else if (Dir == RIGHT && (selL < LINE - 1))
					tarL++;
				else
					every = false;
				if (every)
				{
					move(selL, selR, tarL, tarR);
					selected = false;
				}

				if (Dir == UP || Dir == DOWN)
				{
					for (int i = ROW - 1; i >= 0; i--)
					{
						if (GameData[i][selL] == 9)
							virus = true;
					}
				}
				if (Dir == RIGHT || Dir == LEFT)
				{
					for (int i = LINE - 1; i >= 0; i--)
					{
						if (GameData[selR][i] == 9)
							virus = true;
					}
				}
			}
		}

		else
		{
			// With no selection, arrows move the cursor, and status is forced to STILL.
			moveBHL(Dir);
			status = STILL;
		}
	}

	protected void moveBHL(int Dir)
	{
		// The cursor wraps around at the edges: UP from row 0 goes to ROW − 1.
		switch (Dir)
		{
			case UP:
				if (selR > 0)
					selR--;
				else
					selR = ROW - 1;
				break;
			case DOWN:
				if (selR < ROW - 1)
					selR++;
				else
					selR = 0;
				break;
			case RIGHT:
				if (selL < LINE - 1)
					selL++;
				else
					selL = 0;
				break;
			case LEFT:
				if (selL > 0)
					selL--;
				else
					selL = LINE - 1;
				break;
		}
		postInvalidate();
	}

	protected void gameover()
	{
		// The main menu is built and made the content view. timeThread is switched to it before
		// the view changes.
		status = GMenu;
		loadStep = 0;
		postInvalidate();
		LoomaDockblox.MC = new MenuCanvas();
		MenuCanvas.status = MenuCanvas.Loading;
		timeThread.EyeFrame = 0;
		timeThread.menuCanvas = LoomaDockblox.MC;
		timeThread.status = timeThread.MainMenu;
		LoomaDockblox.MC.saveGame();
		LoomaDockblox.game.setContentView(LoomaDockblox.MC);
	}

	protected void drawOutLineString(String s, int x, int y, int AnchorPoint, Canvas g)
	{
		MenuCanvas.setColor(pa, 0xffff0000);
		// With t = 1 the loop runs once. (x·2 − (t − 2t)) / 2 = (2x + 1) / 2 = x for non-negative
		// x, so four red copies sit 1 px up, down, right and left, under white text.
		int t = 1;
		for (int i = t; i > 0; i--)
		{
			MenuCanvas.drawString(g, pa, s, (x * 2 - (t - t * 2)) / 2, y + t, AnchorPoint);
			MenuCanvas.drawString(g, pa, s, (x * 2 - (t - t * 2)) / 2, y - t, AnchorPoint);

			MenuCanvas.drawString(g, pa, s, x + t, (y * 2 - (t - t * 2)) / 2, AnchorPoint);
			MenuCanvas.drawString(g, pa, s, x - t, (y * 2 - (t - t * 2)) / 2, AnchorPoint);
		}
		MenuCanvas.setColor(pa, 0xffffffff);
		MenuCanvas.drawString(g, pa, s, x, y, AnchorPoint);
	}

	protected void drawBlinkString(String s, int x, int y, int AnchorPoint, Canvas g)
	{
		// The outline is red on EyeFrame 0 and blue on 1; other frames keep pa's current colour.
		switch (timeThread.EyeFrame)
		{
			case 0:
				MenuCanvas.setColor(pa, 255, 0, 0);
				break;
			case 1:
				MenuCanvas.setColor(pa, 0, 0, 255);
				break;
		}
		int t = 1;
		for (int i = t; i > 0; i--)
		{
			MenuCanvas.drawString(g, pa, s, (x * 2 - (t - t * 2)) / 2, y + t, AnchorPoint);
			MenuCanvas.drawString(g, pa, s, (x * 2 - (t - t * 2)) / 2, y - t, AnchorPoint);

			MenuCanvas.drawString(g, pa, s, x + t, (y * 2 - (t - t * 2)) / 2, AnchorPoint);
			MenuCanvas.drawString(g, pa, s, x - t, (y * 2 - (t - t * 2)) / 2, AnchorPoint);
		}
		MenuCanvas.setColor(pa, 0xffffffff);
		MenuCanvas.drawString(g, pa, s, x, y, AnchorPoint);
	}

	/**
	 * Advanced by loadRes to choose the frame of the loading animation.
	 */
	int	loadStep	= 0;

	protected void loadRes()
	{
		// Bitmaps load in five groups, and each group ends with a redraw and a 50 ms pause so the
		// loading frame changes.
		status = Loading;
		loadStep = 0;
		advanceLoadStep();
		bhl = MenuCanvas.crtImg(MenuCanvas.GM, R.drawable.bhl1);
		bhlH = MenuCanvas.crtImg(MenuCanvas.GM, R.drawable.bhl2);
		Matrix matrix = new Matrix();
		matrix.postRotate(90);
		bhlV = Bitmap.createBitmap(bhlH, 0, 0, bhlH.getWidth(), bhlH.getHeight(), matrix, true);

		// the background image
		if (ScrPos.height == LoomaDockblox.game.height1)
		{
			menuBack = MenuCanvas.crtImg(MenuCanvas.GM, R.drawable.menusetting427);
		}
		else if (ScrPos.height == LoomaDockblox.game.height3)
		{
			menuBack = MenuCanvas.crtImg(MenuCanvas.GM, R.drawable.menusetting533);
		}
		else if (ScrPos.height == LoomaDockblox.game.height4)
		{
			menuBack = MenuCanvas.crtImg(MenuCanvas.GM, R.drawable.menusetting569);
		}
		else
		{
			menuBack = MenuCanvas.crtImg(MenuCanvas.GM, R.drawable.menusetting480);
		}
		advanceLoadStep();
		if (ScrPos.height == LoomaDockblox.game.height1)
		{
			gameB = MenuCanvas.crtImg(MenuCanvas.GM, R.drawable.gamesetting427);
		}
		else if (ScrPos.height == LoomaDockblox.game.height3)
		{
			gameB = MenuCanvas.crtImg(MenuCanvas.GM, R.drawable.gamesetting533);
		}
		else if (ScrPos.height == LoomaDockblox.game.height4)
		{
			gameB = MenuCanvas.crtImg(MenuCanvas.GM, R.drawable.gamesetting569);
		}
		else
		{
			gameB = MenuCanvas.crtImg(MenuCanvas.GM, R.drawable.gamesetting480);
		}
		menuTitle = MenuCanvas.crtImg(MenuCanvas.GM, R.drawable.menutitle);
		volume = MenuCanvas.crtImg(MenuCanvas.GM, R.drawable.volume);
		advanceLoadStep();
		box = MenuCanvas.crtImg(MenuCanvas.GM, R.drawable.box);
		num = MenuCanvas.crtImg(MenuCanvas.GM, R.drawable.num);
		tool = MenuCanvas.crtImg(MenuCanvas.GM, R.drawable.item2);
		congrat = MenuCanvas.crtImg(MenuCanvas.GM, R.drawable.congrat);
		advanceLoadStep();
		softR = MenuCanvas.crtImg(MenuCanvas.GM, R.drawable.softr);
		softL = MenuCanvas.crtImg(MenuCanvas.GM, R.drawable.softl);
		timeNum = MenuCanvas.crtImg(MenuCanvas.GM, R.drawable.timenum);
		imageStr = MenuCanvas.crtImg(MenuCanvas.GM, R.drawable.imagestr);
		arrow = MenuCanvas.crtImg(MenuCanvas.GM, R.drawable.arrowhead_small);
		// box is an 11-column, 2-row strip, so one cell is a column wide and a row high.
		imgW = box.getWidth() / 11;
		imgH = box.getHeight() / 2;
		advanceLoadStep();

		postInvalidate();
		// Status becomes FALLING only after every bitmap exists, so the first game frame does not
		// draw a missing image.
		status = FALLING;
		loadStep = 0;

		// initialize softkey coordinate
		leftSoftX = ScrPos.RComfirm ? width - softR.getWidth() : 0;
		rightSoftX = ScrPos.RComfirm ? 0 : width - softR.getWidth();
		leftSoftY = rightSoftY = height - (softR.getHeight() / 3);
		rightSoftW = leftSoftW = softR.getWidth();
		rightSoftH = leftSoftH = softR.getHeight() / 3;

		// initialize music arrow coordinate
		musicsleftX = width / 2 - volume.getWidth() * 4 - arrow.getWidth();
		// The arrow touch areas extend one arrow height above and below the drawn arrow.
		musicleftY = height / 2 + (volume.getHeight() - arrow.getHeight()) / 2 - arrow.getHeight();
		musicleftW = arrow.getWidth();
		musicleftH = arrow.getHeight() * 3;
		musicrightX = width / 2 + volume.getWidth() * 4 + arrow.getWidth() / 2;
		musicrightY = musicleftY;
		musicrightW = arrow.getWidth();
		musicrightH = arrow.getHeight() * 3;
	}

	private void advanceLoadStep()
	{
		// Shared by each loading group in loadRes: one step of the loading frame, a redraw and a
		// 50 ms pause.
		loadStep++;
		postInvalidate();
		timeThread.pauseFor(50);
	}

	protected void releaseRes()
	{
		// Drops the bitmap references. Any draw other than drawLoading needs loadRes again first,
		// and load and loadstep are cleared too.
		load = null;
		loadstep = null;
		box = null;
		bhl = null;
		bhlH = null;
		bhlV = null;
		tool = null;
		upLevel = null;
		gameB = null;
		num = null;
		softR = null;
		softL = null;
		volume = null;
		arrow = null;
		menuBack = null;
		gameOver = null;
		imageStr = null;
		menuTitle = null;
		input = null;
		timeNum = null;
	}

	protected void drawLoading(Canvas g)
	{
		MenuCanvas.drawRect(g, MenuCanvas.loadPaint, 0, 0, width, height);
		int w, h, x, y;

		w = loadstep.getWidth() / 3;
		h = loadstep.getHeight();
		x = (width - w) / 2;
		y = ScrPos.loadingY;
		MenuCanvas.setClip(g, x, y, w, h);
		// loadStep cycles through the three frames of loadstep; the progress image is drawn below
		// it.
		int i = loadStep % 3;
		MenuCanvas.drawImage(g, loadstep, x - (i * w), y, pa);

		MenuCanvas.setClip(g, 0, 0, width, height);
		y = y + h;
		w = load.getWidth();
		x = (width - w) / 2;
		MenuCanvas.drawImage(g, MenuCanvas.loadPaint, load, x, y, 0);
	}

	/**
	 * The method is the touch response method.
	 */
	protected void pointerPressed(int x, int y)
	{
		// The start point is kept for pointerDragged. Taps act only while timeThread is in its
		// Game state, and the soft keys are ignored during FALLING.
		startX = x;
		startY = y;
		if (LoomaDockblox.timeThread.status == LoomaDockblox.timeThread.Game)
		{
			if (GameCanvas.status != FALLING)
			{
				if (x >= leftSoftX && x <= (leftSoftX + leftSoftW) && y >= leftSoftY && y <= leftSoftY + leftSoftH)
				{
					keyPressed(SOFT_L);
				}
				else if (x >= rightSoftX && x <= (rightSoftX + rightSoftW) && y >= rightSoftY
						&& y <= rightSoftY + rightSoftH)
				{
					keyPressed(SOFT_R);
				}
			}
			if (GameCanvas.status == STILL)
			{
				// touch inside the game zone selects a bubble
				if (startX > (width - imgW * LINE) / 2 && startY > gZoneY
						&& startX < (width + imgW * LINE) / 2 && startY < gZoneY + imgH * ROW)
				{
					// Integer division maps the tap to a cell. With the grid at x = 80 and 40 px
					// cells, x = 210 gives column (210 − 80) / 40 = 3. KEY_FIRE toggles the
					// selection, so selected is set afterwards and a tap always leaves the cell
					// selected.
					selL = (startX - (width - imgW * LINE) / 2) / imgW;
					selR = (startY - gZoneY) / imgH;
					keyPressed(KEY_FIRE);
					selected = true;
				}

				int toolLeft = toolX;
				int toolTop = toolY;
				int toolW = tool.getWidth() / 2;
				int toolH = tool.getHeight() / 2;
				if (x > toolLeft && x < toolLeft + toolW && y > toolTop && y < toolTop + toolH)
					keyPressed(MenuCanvas.KEY_STAR);
				toolLeft += toolW;
				if (x > toolLeft && x < toolLeft + toolW && y > toolTop && y < toolTop + toolH)
					keyPressed(MenuCanvas.KEY_POUND);
			}
			else if (GameCanvas.status == GMenu)
			{

				if (menuStatus == GMenu)
				{
					// Hit boxes use menuTitle's width and one-seventh height with the same height
					// / 8 spacing as drawGMenu. yy decides the outcome: tapping a different entry
					// resets yy and only highlights it. pointerReleased then sets yy to 1, so
					// tapping the same entry again sends KEY_FIRE and activates it.
					int w = menuTitle.getWidth();
					int h = menuTitle.getHeight() / 7;
					int menux = (width - imageStr.getWidth() / 2) / 2;
					int menuy = height / 3 - imageStr.getHeight() / 5;
					for (int i = 0; i < 4; i++)
					{
						if (x > menux && x < menux + w && y > menuy && y < menuy + h)
						{
							if (menuID != i)
							{
								yy = 0;
							}
							menuID = i;
						}
						if (x > menux && x < menux + w && y > menuy && y < menuy + h && yy == 0)
						{
							menuID = i;
						}
						if (x > menux && x < menux + w && y > menuy && y < menuy + h && yy == 1)
						{
							keyPressed(KEY_FIRE);
						}

						menuy += height / 8;
						postInvalidate();
					}
				}
				else if (menuStatus == Music)
				{
					if (x > width / 2 - volume.getWidth() * 17 / 4 && y > height / 2 - arrow.getHeight() / 2
							&& x < width / 2 + volume.getWidth() * 23 / 4 && y < height / 2 + arrow.getHeight() * 3 / 2)
					{
						// Each volume slot is 3/2 of the volume icon wide, starting at width/2 -
						// 17/4 of an icon. The slot index plus 1 becomes the volume. With an icon
						// width of 20 and a screen width of 480, x = 200 gives (200 - 240 + 85) /
						// 30 + 1 = 2. A tap right of the last slot gives MAX_VOLUME.
						ScrPos.VOLUME = Math.min(MenuCanvas.MAX_VOLUME,
								(x - (width / 2) + volume.getWidth() * 17 / 4) / (volume.getWidth() * 3 / 2) + 1);
						LoomaDockblox.setVolume(LoomaDockblox.mediaPlayer, ScrPos.VOLUME * 100 / MenuCanvas.MAX_VOLUME);
						postInvalidate();
					}
					// The left test has no lower x bound, so any tap left of the arrow's right
					// edge within its band mutes.
					if (x < musicsleftX + musicleftW && y > musicleftY && y < musicleftY + musicleftH)
					{
						ScrPos.VOLUME = 0;
						LoomaDockblox.setVolume(LoomaDockblox.mediaPlayer, ScrPos.VOLUME * 100 / MenuCanvas.MAX_VOLUME);
						postInvalidate();
					}
					else if (x > musicrightX && y > musicrightY && y < musicrightY + musicrightH)
					{
						ScrPos.VOLUME = MenuCanvas.MAX_VOLUME;
						LoomaDockblox.setVolume(LoomaDockblox.mediaPlayer, ScrPos.VOLUME * 100 / MenuCanvas.MAX_VOLUME);
						postInvalidate();
					}
				}

			}
			else if (GameCanvas.status == INPUT)
			{
				// Taps inside the on-screen key grid go to IC.press; others are ignored.
				if (x > IC.keyX && x < IC.keyX + IC.keyW * IC.keyCol
						&& y > IC.keyY && y < IC.keyY + IC.keyH * IC.keyRow)
				{
					IC.press(x, y);
				}
			}
		}
	}

	protected void pointerReleased(int x, int y)
	{
		if (LoomaDockblox.timeThread.status == LoomaDockblox.timeThread.Game && GameCanvas.status == GMenu)
		{
			// yy alternates 0 and 1 on each release in the menu, including releases outside the
			// entries.
			yy++;
			if (yy == 2)
			{
				yy = 0;
			}
		}
		selOY = 0;
		selOX = 0;
	}

	protected void pointerDragged(int x, int y)
	{
		if (LoomaDockblox.timeThread.status == LoomaDockblox.timeThread.Game)
		{
			if (GameCanvas.status == STILL)
			{
				if (startX > (width - imgW * LINE) / 2 && startY > gZoneY
						&& startX < (width + imgW * LINE) / 2 && startY < gZoneY + imgH * ROW)
				{
					selOX = x - startX + 2;
					selOY = y - startY + 2;

					// Cell under the finger. If it is next to the selected cell, one arrow is sent
					// and dealEX performs the swap or slide. Moving startX/startY to 9999 fails
					// the start-in-zone test, so a drag makes one move.
					int selo1 = (x - (width - imgW * LINE) / 2) / imgW;
					int selo2 = (y - gZoneY) / imgH;
					if (selo1 - selL == 1 && selo2 == selR)
					{
						keyPressed(KEY_RIGHT);
						startX = 9999;
						startY = 9999;
					}
					else if (selL - selo1 == 1 && selo2 == selR)
					{
						keyPressed(KEY_LEFT);
						startX = 9999;
						startY = 9999;
					}
					else if (selo2 - selR == 1 && selo1 == selL)
					{
						keyPressed(KEY_DOWN);
						startX = 9999;
						startY = 9999;
					}
					else if (selR - selo2 == 1 && selo1 == selL)
					{
						keyPressed(KEY_UP);
						startX = 9999;
						startY = 9999;
					}
				}
			}
			else if (GameCanvas.status == GMenu && menuStatus == Help)
			{
				System.out.println(x + "," + y);
				// A vertical drag of more than one text line scrolls the help text and resets the
				// start, so a long drag keeps scrolling. After a horizontal arrow, the 9999 start
				// fails every branch until the next press.
				if (y - startY > MenuCanvas.fontHeight + 2 && startX < width)
				{
					keyPressed(KEY_UP);
					startX = x;
					startY = y;
				}
				else if (y - startY < -(MenuCanvas.fontHeight + 2) && startX < width)
				{
					keyPressed(KEY_DOWN);
					startX = x;
					startY = y;
				}
				else if (x - startX > 30 && y - startY < MenuCanvas.fontHeight + 2
						&& y - startY > -(MenuCanvas.fontHeight + 2))
				{
					keyPressed(KEY_RIGHT);
					startX = 9999;
					startY = 9999;
				}
				else if (x - startX < -30 && y - startY < MenuCanvas.fontHeight + 2
						&& y - startY > -(MenuCanvas.fontHeight + 2))
				{
					keyPressed(KEY_LEFT);
					startX = 9999;
					startY = 9999;
				}
			}
		}
	}

	/**
	 * The method is used to catch the touch event on the screen.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int x = (int) event.getX();
		int y = (int) event.getY();
		int action = event.getAction();

		// The ACTION_DOWN event itself also reaches pointerDragged below, because booltouch is
		// already false then; its coordinates equal the start, so no move results.
		if (action == MotionEvent.ACTION_DOWN)
		{
			if (booltouch)
				pointerPressed(x, y);
			booltouch = false;
		}

		else if (action == MotionEvent.ACTION_UP)
		{
			pointerReleased(x, y);
			booltouch = true;
		}

		if (!booltouch)
			pointerDragged(x, y);

		return super.onTouchEvent(event);
	}
}
