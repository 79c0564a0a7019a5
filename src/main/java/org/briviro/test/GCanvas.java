/*
 * Runs a full-screen chess game as a state machine keyed by the static byte state. Every frame,
 * paint() does the same steps in order. buyTime() does the trial and billing checks, lodImg()
 * loads the images the current state needs, and the screen's drawer runs. Then come the play HUD,
 * scrolling text, the depth-sorted GraphicsHelper queue and the pause overlay, and nulImg() drops
 * images the state no longer needs. Key and pointer handlers move between screens only through
 * state_ZhuanHuan. Touches become synthetic key codes, so one path serves keys and touch. Two
 * record stores persist data: "ZGXQ" holds trial and purchase data, and "shushan" holds four
 * profiles plus a 400-byte block of per-slot board snapshots.
 */
package org.briviro.test;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import cn.cmgame.billing.api.GameInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Calendar;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.briviro.core.xiangqi.BriviroActivity;
import org.briviro.core.xiangqi.R;

/**
 * Most game state is static and shared with Time, GraphicsHelper and the billing callbacks, so
 * only one canvas is expected; the constructor publishes itself through instance and
 * QiaoLiang.myGame.
 */
public final class GCanvas extends Canvas
{
	static GCanvas instance;
	public static boolean bgmFlag = false;
	public static boolean soundFlag = false;

	/**
	 * Every screen change goes through here. previousState lets the settings, help, about and name
	 * screens return to their caller. stateTick is reset because many screens reuse it as a cursor
	 * or timer. Setting isLoadImg makes pointerPressed ignore taps until the next paint's lodImg
	 * has loaded the new screen's images.
	 */
	public static void state_ZhuanHuan(byte b)
	{
		isLoadImg = true;
		stateTick = 0;
		previousState = state;
		state = b;

	}
	/**
	 * Screen identifiers matched by paint, keyPressed, keyReleased, lodImg and nulImg; each value
	 * must stay unique among these and the Main_ prompt states.
	 */
	protected static final byte STATE_INIT = 0;
	protected static final byte GAME_CG = -2;
	protected static final byte GAME_LOAD = 1;
	protected static final byte GAME_MENU = 2;
	protected static final byte GAME_PALY_MENU = 3;
	protected static final byte GAME_CHOOK = 4;
	protected static final byte GAME_HELP = 5;
	protected static final byte GAME_ABOUT = 6;
	protected static final byte GAME_PLAY = 7;
	protected static final byte GAME_MENU_PAUSE = 8;
	protected static final byte STATE_DONE = 9;
	protected static final byte GAME_PAUSE = 10;
	protected static final byte GAME_CHOOK_SUB = 11;
	protected static final byte GAME_MENU_DO_HOOK = 12;
	protected static final byte GAME_MAKE_BACKUP_SUB = 13;
	protected static final byte GAME_BATTLE_SELECT = 14;
	protected static final byte GAME_WAIT = 15;
	protected static final byte GAME_SUB = 17;
	protected static final byte GAME_STAGE_SELECT = 18;
	protected static final byte GAME_LOAD2 = 19;
	protected static final byte GAME_CHOOSE = 20;
	protected static final byte GAME_FINAL_PHASE = 21;
	protected static final byte GAME_FINAL_WAIT = 22;
	protected static final byte GAME_CHOOSE_BACKUP = 23;
	protected static final byte GAME_MAKE_BACKUP = 24;
	protected static final byte GAME_DELETE_BACKUP = 25;
	protected static final byte GAME_READ_BACKUP = 26;
	protected static final byte GAME_NEW_BACKUP = 27;
	/**
	 * These four are splash-sequence states drawn by drawSplash, not key codes, even though their
	 * values equal some device key codes.
	 */
	protected static final byte GAME_MENU_KEY_LEFT = -3;
	protected static final byte GAME_MENU_KEY_RIGHT = -4;
	protected static final byte GAME_MENU_KEY_FIRE = -5;
	protected static final byte GAME_MENU_KEY_SOFT_LEFT = -6;

	/**
	 * Activation prompt screens, numbered from 100 so they never collide with the game screen
	 * values above.
	 */
	public static final byte Main_tishi = 100;
	public static final byte Main_tishi1 = 101;
	public static final byte Main_tishi2 = 102;
	public static final byte Main_smssuccess = 103;
	public static final byte Main_nobuy = 105;

	/**
	 * The game starts on the title screen; the splash states are only reached if something sets
	 * them directly.
	 */
	public static byte state = GAME_CG;
	static boolean isLoadImg = false;
	static byte previousState = GAME_CG;
	/**
	 * Used by getStrings to measure character widths, so the prompt screens set this same font
	 * before drawing wrapped lines; measuring with a different font would wrap at the wrong
	 * places.
	 */
	public static final Font fnt = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static short scrollX;
	public static short scrollY;
	/**
	 * Logical layout size; every clip, hit rectangle and image position in this class is a
	 * hard-coded coordinate in this 480 by 848 space.
	 */
	public static final int ScreenX = 480;
	public static final int ScreenY = 848;
	static RecordStore saveStore;
	/**
	 * Shared counter whose meaning depends on the screen: frame timer on the loading and intro
	 * screens, focused row (0 music, 1 hint, 2 difficulty) in settings, page index in help and
	 * cursor in the pause menu.
	 */
	static int stateTick = 10;
	/**
	 * Highlighted item on the current screen; -1 means none. Pointer handlers set it on press and
	 * reset it to -1 on release, so highlights last only while a finger is down.
	 */
	static int menuIndex = -1;

	public static byte challengeLevel = 0;
	static byte saveFlag = 0;
	static byte gameType = 0;
	static int stageIndex = 0;
	/**
	 * Highest stage cleared in the ten-stage mode; a stage can be started only when its index is
	 * not greater than this value.
	 */
	static int stageWon = 0;
	public static int frameCount = 0;
	public static int animStep = 0;
	public static boolean winlok = false;

	/**
	 * With slotMode at 4, up and down on the backup screens move menuIndex and jump over skipSlot;
	 * any other slotMode instead sets moveDirection (1 down, 0 up). Leaving those screens restores
	 * 4, 4 and 1.
	 */
	static byte moveDirection = 1;
	static byte slotMode = 4;
	static byte skipSlot = 4;
	static byte boardStyle = 4;
	public static short scrollIndex = 0;
	public static boolean scrolling = false;

	/**
	 * Created in the constructor after the profiles are loaded; board drawing, music, undo and
	 * play input are all delegated to it.
	 */
	public static Time chessState;
	/**
	 * Four 100-byte regions, one per profile slot, at offset name_point * 100. It must be
	 * allocated before loadRole runs, because loadRole reads directly into it.
	 */
	public static byte[] saveByte;

	/**
	 * Colours are used in pairs, index and index + 1, as outline and fill for text, so any index
	 * chosen for a pair must be 6 or less.
	 */
	protected static final int[] chessColors = { 3809798, 11708813, 4722688, 15128960, 4722688, 16774839, 1644825, 8355711 };

	/**
	 * Starts the character-by-character reveal drawn by drawScroll at a fixed panel position.
	 * scrollIndex is not touched here; drawScroll resets it to 0 when the previous text finishes.
	 */
	public static void showScrollText(String scrollText)
	{
		scrolling = true;
		GCanvas.scrollText = scrollText;
		scrollX = 20;
		scrollY = 56;
	}

	public static String scrollText;
	/**
	 * Device key codes. Pointer handlers feed these same values into keyPressed and keyReleased,
	 * so touch and keys share one code path.
	 */
	public static final int KEY_UP = -1;
	public static final int KEY_DOWN = -2;
	public static final int KEY_LEFT = -3;
	public static final int KEY_RIGHT = -4;
	public static final int KEY_LEFSOFT = -6;
	public static final int KEY_RIGHTSOFT = -7;
	public static final int KEY_FIRE = -5;
	public static final int KEY_STAR = 42;

	/**
	 * Digit key codes equal to their ASCII characters; drawSplash uses NUM0 to advance the splash
	 * sequence.
	 */
	public static final byte NUM0 = 48, NUM1 = 49;
	public static final byte NUM2 = 50, NUM3 = 51;
	public static final byte NUM4 = 52, NUM5 = 53;
	public static final byte NUM6 = 54, NUM7 = 55;
	public static final byte NUM8 = 56, NUM9 = 57;
	public static final byte KEY_ZERO = 35;
	public static final int KEY_MENU = -8;
	public static final int KEY_BACK = -11;

	static int cc = 0;
	static int dd = 0;
	static int tempValue = 0;

	Calendar calendar;
	byte menuState;
	byte menuPage;
	boolean isSend;
	int isof;
	int tiao;
	boolean treeLeft;
	int treesFrame;
	String mess = "Press any key";
	public final int img_w;
	public final int img_h;

	/**
	 * Screen images are loaded lazily by lodImg for the states that draw them, and set back to
	 * null by nulImg when a state no longer needs them.
	 */
	private Image logo1 = null;
	private Image logo2 = null;
	private Image menu1 = null;
	private Image menu2 = null;
	private Image menus = null;
	private Image dstart = null;
	private Image menuWz1 = null;
	private Image menuWz2 = null;
	private Image back = null;
	private Image sure = null;
	private Image moreGame = null;
	private Image menuall = null;
	private Image menuaz0 = null;
	private Image menuaz1 = null;
	private Image menuaz2 = null;
	private Image menuaz3 = null;
	private Image menuaz4 = null;
	private Image chook = null;
	private Image chook2 = null;
	private Image Menubg = null;
	private Image Setup = null;
	private Image Gamemode = null;
	private Image Modeword1 = null;
	private Image menuTitle = null;
	private Image Menuword = null;
	private Image Start = null;
	private Image Start2 = null;
	private Image Number = null;
	private Image Number2 = null;
	private Image Start3 = null;
	private Image Beijing = null;
	private Image finalbg = null;
	private Image fightZ = null;
	private Image fightZ_1 = null;
	private Image fightZ_2 = null;
	private Image arr = null;
	private Image arr_2 = null;
	private Image Leve = null;
	private Image playname = null;

	public GCanvas(GameMIDlet gamemidlet)
	{
		// The order below matters. load() restores the trial and purchase fields before anything
		// reads them. saveByte is allocated before loadRole() fills it. chessState must exist
		// before music can be started.
		img_w = 120;
		img_h = 60;
		tishi = "\u52a8\u6f2b\u7535\u5b50\u4e66\u6e38\u620f\u653b\u7565\u63d0\u9192\u60a8\uff0c\u6fc0\u6d3b\u6e38\u620f\u53ea\u9700\u4fe1\u606f\u8d39\u5171\u8ba14\u5143\uff0c\u53d1\u90012\u6761\u77ed\u4fe1\uff0c\u4fe1\u606f\u8d392\u5143/\u6761\uff08\u4e0d\u542b\u901a\u8baf\u8d39\uff09\u3002\u7ee7\u7eed\u70b9\u64ad\u5f00\u59cb\u4eab\u53d7\u670d\u52a1\uff0c\u8fd4\u56de\u5219\u4e0d\u6263\u8d39\u3002\u5ba2\u670d\u7535\u8bdd\uff1a0000-0000000\u3002\n\n\n\n\u6e38\u620f\u5206\u4e3a\u7b80\u5355\u548c\u56f0\u96be\u4e24\u79cd\u96be\u5ea6\u3002\u7535\u8111\u80fd\u81ea\u52a8\u8bc6\u522b\u5e03\u5c40\uff0c\u68cb\u8c31\u6570\u91cf\u8fbe\u52308500\u591a\u5c40\uff0c\u6e38\u620f\u4e2d\u53ef\u4ee5\u9009\u62e9\u6b8b\u5c40\u6a21\u5f0f\uff0c\u90fd\u662f\u4e00\u4e9b\u7ecf\u5178\u6b8b\u5c40\u3002\u8fd9\u6e38\u620f\u4e0d\u4e00\u5b9a\u8ba9\u4f60\u6210\u4e3a\u8c61\u68cb\u7684\u9ad8\u624b\uff0c\u4f46\u662f\u4e00\u5b9a\u8ba9\u4f60\u5bf9\u4e2d\u56fd\u8c61\u68cb\u6709\u66f4\u6df1\u7684\u4e86\u89e3\u3002";
		// Gives QiaoLiang a reference to this canvas.
		QiaoLiang.myGame = this;
		load();
		pauseFlag = false;
		saveByte = new byte[400];
		inputLatch = 0;
		inputLatchB = 0;
		inputLatchC = 0;
		setFullScreenMode(true);
		loadRole();
		try
		{
			backMenuImg = Image.createImage("/images/backmenu.png");
			// Centres the exit-confirmation dialog on the canvas; pointer handlers place its two
			// buttons relative to these coordinates.
			backMenu_X = getWidth() / 2 - backMenuImg.getWidth() / 2;
			backMenu_Y = getHeight() / 2 - backMenuImg.getHeight() / 2;
		}
		catch (Exception e)
		{
			System.out.println("加载失败");
		}
		instance = this;
		chessState = new Time();
		// The starting music setting comes from the billing library's preference; the settings
		// screen can change it later through Music.
		Music =  GameInterface.isMusicEnabled();
		if(Music)
		{
			GCanvas.chessState.playMusic(4);
		}
	}
	
	/**
	 * Writes the trial and purchase data as one record: int isCanBugTime, boolean isBuyCDK, long
	 * remaining trial time, int changeChess. load() must read fields in exactly this order.
	 */
	public static void save()
	{
		try
		{
			RecordStore rs = RecordStore.openRecordStore("ZGXQ",true);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			dos.writeInt(isCanBugTime);
			dos.writeBoolean(isBuyCDK);
			// Stores the remaining allowance instead of the elapsed time. For example, with
			// mEndTime at 180000 ms and 60000 ms already played, 120000 is stored, and load()
			// makes that the new mEndTime.
			dos.writeLong(mEndTime - (send - start));
			dos.writeInt(changeChess);
			byte[] buf = baos.toByteArray();

			// Always record 1: it is overwritten when present, or added to a new, empty store,
			// where it becomes record 1.
			if (rs.getNumRecords() > 0)
			{
				rs.setRecord(1, buf, 0, buf.length);
			}
			else
			{
				rs.addRecord(buf, 0, buf.length);
			}

			baos.close();
			rs.closeRecordStore();
		}
		catch (Exception e)
		{
			System.out.println("Can't save Role RMS");
		}
	}
	
	/**
	 * Reads back the record written by save(). On a fresh install the store is empty and the
	 * fields keep their defaults: a 3-minute trial, not purchased, changeChess 0.
	 */
	public void load()
	{
		try
		{
			RecordStore rs = RecordStore.openRecordStore("ZGXQ",true);
			if(rs.getNumRecords() > 0)
			{
				ByteArrayInputStream bais = new ByteArrayInputStream(rs.getRecord(1));
				DataInputStream dis = new DataInputStream(bais);
				isCanBugTime = dis.readInt(); 
				isBuyCDK = dis.readBoolean();
				mEndTime = dis.readLong();
				changeChess = dis.readInt();
				
				dis.close();
				bais.close();
			}
			rs.closeRecordStore();
		}
		catch (Exception e)
		{
			System.out.println("Can't load Role RMS");
		}
	}

	/**
	 * Word-wraps text into lines no wider than width pixels, measured with fnt. A newline always
	 * ends a line and is dropped. When the running width reaches the limit, the current character
	 * starts the next line. For example, "ab\ncd" gives "ab" and "cd". Empty input gives one empty
	 * line.
	 */
	public String[] getStrings(String c, int width)
	{
		int lastW = 0;
		int startIndex = 0;
		Vector v = new Vector();
		// A trailing newline is appended so the last segment is always flushed by the loop below.
		c = new StringBuilder(String.valueOf(c)).append('\n').toString();

		for (int i = 0; i < c.length(); i++)
		{
			lastW += fnt.charWidth(c.charAt(i));
			if (lastW >= width || c.charAt(i) == '\n')
			{
				v.addElement(new String(c.substring(startIndex, i)));
				startIndex = i;
				if (c.charAt(i) == '\n')
					startIndex++;
				lastW = 0;
			}
		}
		String[] s = new String[v.size()];
		for (int i = 0; i < v.size(); i++)
			s[i] = (String) v.elementAt(i);
		return s;
	}

	public static int isCanBugTime = 1;

	Image adImage;
	Image adImageAlt;
	public int shanshuo;

	protected static final Font fontA = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	protected static final Font fontB = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
	protected static final Font fontC = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	public String tishi;

	public String[] tmp;

	public void drawTishi(Graphics g)
	{
		// shanshuo animates the banner: frames 0–9 show adImage, and 10–20 show adImageAlt. It
		// wraps after passing 20, so the two images alternate about every 10 frames.
		shanshuo++;
		if (adImage == null)
		{
			adImage = loadImage("/ad0.png");
		}
		if (adImageAlt == null)
		{
			adImageAlt = loadImage("/ad1.png");
		}
		g.setFont(fnt);
		g.setColor(0x000000);
		g.setClip(0, 0, ScreenX, ScreenY);
		g.fillRect(0, 0, ScreenX, ScreenY);
		if (shanshuo < 10)
		{
			g.drawImage(adImage, ScreenX / 2, 3, Graphics.HCENTER | Graphics.TOP);
		}
		else
		{
			g.drawImage(adImageAlt, ScreenX / 2, 3, Graphics.HCENTER | Graphics.TOP);
		}

		if (shanshuo > 20)
		{
			shanshuo = 0;
		}
		g.setColor(0x00ff00);
		g.drawLine(0, 70, ScreenX, 70);
		// Wraps the prompt text again on every frame, 430 px wide inside the 480 px screen. The
		// clip below keeps scrolled lines out of the banner area above the green rule.
		tmp = getStrings(tishi, 430);
		g.setClip(0, 70, ScreenX, ScreenY);

		for (int i = 0; i < tmp.length; i++)
		{
			// jishi is the shared scroll offset; up and down keys change it by one line height,
			// moving all lines together.
			g.drawString(tmp[i], ScreenX / 2, 73 + i * fnt.getHeight() - jishi, Graphics.HCENTER | Graphics.TOP);
		}

		g.setColor(0xff0000);
		g.drawString("确定", 2, ScreenY - fnt.getHeight() - 5, 0);
		g.drawString("退出", ScreenX - fnt.stringWidth("退出"), ScreenY - fnt.getHeight() - 5, 0);
		// isof 1 means the first request is in progress: the whole screen is covered by a progress
		// bar and the lianw1 status text until the state changes.
		if (isof == 1)
		{
			g.setClip(0, 0, ScreenX, ScreenY);
			g.setColor(0x000000);
			g.fillRect(0, 0, ScreenX, ScreenY);
			tiao++;
			g.setColor(0xff0000);
			// The bar grows one pixel per frame and starts again after 460 px, so it keeps moving
			// for as long as this overlay is shown.
			if (tiao > 460)
			{
				tiao = 0;
			}
			g.fillRect(5, ScreenY- 15,5+tiao,5);	
			String[] tmps=getStrings(lianw1,440);
			g.setColor(0xff0000);
			for (int i = 0; i < tmps.length; i++)
			{
				g.drawString(tmps[i],ScreenX/2,10+ i * fnt.getHeight(), Graphics.HCENTER | Graphics.TOP);
			}
		}
		
		// keyP holds the last key set by keyPressed. It is cleared to 9999 at the end of this
		// method, so each press acts on only one frame.
		if (keyP == KEY_LEFSOFT)
		{
			// The first confirm step acts only while jitiao is 0, so repeated presses cannot start
			// a second thread once jitiao has moved on.
			if (jitiao == 0)
			{
				isof = 1;

				// The state change is done on a worker thread, and the next paint shows the new
				// screen. With smsSuccess true this always advances to the second prompt and
				// increments jitiao.
				new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						
						System.out.println("jitiao1=" + jitiao);
						if(smsSuccess)
						{
							jitiao++;
							state_ZhuanHuan(Main_tishi1);
						}
						else
						{
							state_ZhuanHuan(Main_nobuy);
						}
					}

				}).start();
			}
		}
		else if (keyP == KEY_RIGHTSOFT)
		{
			GameMIDlet.exitApp();
		}
		else if (keyP == KEY_UP)
		{
			jishi -= fnt.getHeight();
		}
		else if (keyP == KEY_DOWN)
		{
			jishi += fnt.getHeight();
		}
		keyP = 9999;
	}
	public Image loadImage(String image)
	{
		Image im = null;
		try
		{
			im = Image.createImage(image);
		}
		catch (Exception e)
		{
			System.out.println("加图片出错！");
		}
		return im;
	}

	public String tishi1 = "已经发送第1条短信，还需发送2条扣费短信。请点击确认发送第2条。";

	String lianw1 = "第1条短信发送中……\n";
	boolean smsSuccess = true;
	/**
	 * Second step of the same prompt sequence: it is drawn like drawTishi, but shows tishi1, uses
	 * overlay value 3 and accepts confirm only when jitiao is 1.
	 */
	public void drawTishi1(Graphics g)
	{
		shanshuo++;
		if (adImage == null)
		{
			adImage = loadImage("/ad0.png");
		}
		if (adImageAlt == null)
		{
			adImageAlt = loadImage("/ad1.png");
		}
		g.setFont(fnt);
		g.setColor(0x000000);
		g.setClip(0, 0, ScreenX, ScreenY);
		g.fillRect(0, 0, ScreenX, ScreenY);
		if (shanshuo < 10)
		{
			g.drawImage(adImage, ScreenX / 2, 3, Graphics.HCENTER | Graphics.TOP);
		}
		else
		{
			g.drawImage(adImageAlt, ScreenX / 2, 3, Graphics.HCENTER | Graphics.TOP);
		}

		if (shanshuo > 20)
		{
			shanshuo = 0;
		}
		g.setColor(0x00ff00);
		g.drawLine(0, 70, ScreenX, 70);
		tmp = getStrings(tishi1, 430);
		g.setClip(0, 70, ScreenX, ScreenY);

		for (int i = 0; i < tmp.length; i++)
		{
			g.drawString(tmp[i], ScreenX / 2, 73 + i * fnt.getHeight() - jishi, Graphics.HCENTER | Graphics.TOP);
		}

		g.setColor(0xff0000);
		g.drawString("确定", 2, ScreenY - fnt.getHeight() - 5, 0);
		g.drawString("退出", ScreenX - fnt.stringWidth("退出"), ScreenY - fnt.getHeight() - 5, 0);
		if (isof == 3)
		{
			g.setClip(0, 0, ScreenX, ScreenY);
			g.setColor(0x000000);
			g.fillRect(0, 0, ScreenX, ScreenY);
			tiao++;
			g.setColor(0xff0000);
			if (tiao > 460)
			{
				tiao = 0;
			}
			g.fillRect(5, ScreenY - 15, 5 + tiao, 5);
			String[] tmps=getStrings(lianw2,440);
			g.setColor(0xff0000);
			for (int i = 0; i < tmps.length; i++)
			{
				g.drawString(tmps[i],ScreenX / 2,10+ i * fnt.getHeight(), Graphics.HCENTER | Graphics.TOP);
			}
		}
		// On success, jitiao becomes 2 and the flow jumps directly to the success screen.
		if (keyP == KEY_LEFSOFT)
		{
			if (jitiao == 1)
			{
				isof = 3;

				new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						System.out.println("jitiao2=" + jitiao);
						if(smsSuccess)
						{
							jitiao++;
							state_ZhuanHuan(Main_smssuccess);
						}
						else
						{
							state_ZhuanHuan(Main_nobuy);
						}
					}
				}).start();
			}
		}
		else if (keyP == KEY_RIGHTSOFT)
		{
			GameMIDlet.exitApp();
		}
		else if (keyP == KEY_UP)
		{
			jishi -= fnt.getHeight();
		}
		else if (keyP == KEY_DOWN)
		{
			jishi += fnt.getHeight();
		}
		keyP = 9999;
	}

	String lianw2 = "第2条短信发送中……\n";
	String lianw3 = "第3条短信发送中……\n";

	public String tishi2 = "已经发送第2条短信，还需发送1条扣费短信。请点击确认发送第3条。您将选择使用由示例增值服务商提供的全能助理业务，信息费2元/条（不含通讯费）。继续点播开始享受服务，返回则不扣费。客服电话：0000-0000000。\n\n\n\n游戏分为简单和困难两种难度。电脑能自动识别布局，棋谱数量达到8500多局，游戏中可以选择残局模式，都是一些经典残局。这游戏不一定让你成为象棋的高手，但是一定让你对中国象棋有更深的了解。";

	/**
	 * jitiao counts completed prompt steps and selects which prompt's confirm is live. It starts
	 * at 2, so only drawTishi2 responds at first. zongtiao is the count the success screen
	 * requires before it lets the player continue.
	 */
	public int jitiao = 2, zongtiao = 0;

	/**
	 * Third prompt screen: it shows tishi2, uses overlay value 5 and accepts confirm only when
	 * jitiao is 2. That matches jitiao's initial value.
	 */
	public void drawTishi2(Graphics g)
	{
		shanshuo++;
		if (adImage == null)
		{
			adImage = loadImage("/ad0.png");
		}
		if (adImageAlt == null)
		{
			adImageAlt = loadImage("/ad1.png");
		}
		g.setFont(fnt);
		g.setColor(0x000000);
		g.setClip(0, 0, ScreenX, ScreenY);
		g.fillRect(0, 0, ScreenX, ScreenY);
		if (shanshuo < 10)
		{
			g.drawImage(adImage, ScreenX / 2, 3, Graphics.HCENTER | Graphics.TOP);
		}
		else
		{
			g.drawImage(adImageAlt, ScreenX / 2, 3, Graphics.HCENTER | Graphics.TOP);
		}

		if (shanshuo > 20)
		{
			shanshuo = 0;
		}
		g.setColor(0x00ff00);
		g.drawLine(0, 70, ScreenX, 70);
		tmp = getStrings(tishi2, 430);
		g.setClip(0, 70, ScreenX, ScreenY);

		for (int i = 0; i < tmp.length; i++)
		{
			g.drawString(tmp[i], ScreenX / 2, 73 + i * fnt.getHeight() - jishi, Graphics.HCENTER | Graphics.TOP);
		}

		g.setColor(0xff0000);
		g.drawString("确定", 2, ScreenY - fnt.getHeight() - 5, 0);
		g.drawString("退出", ScreenX - fnt.stringWidth("退出"), ScreenY - fnt.getHeight() - 5, 0);
		if (isof == 5)
		{
			g.setClip(0, 0, ScreenX, ScreenY);
			g.setColor(0x000000);
			g.fillRect(0, 0, ScreenX, ScreenY);
			tiao++;
			g.setColor(0xff0000);
			if (tiao > 460)
			{
				tiao = 0;
			}
			g.fillRect(5, ScreenY - 15, 5 + tiao, 5);
			String[] tmps=getStrings(lianw3,440);
			g.setColor(0xff0000);
			for (int i = 0; i < tmps.length; i++)
			{
				g.drawString(tmps[i],ScreenX / 2,10+ i * fnt.getHeight(), Graphics.HCENTER | Graphics.TOP);
			}
		}
		if (keyP == KEY_LEFSOFT)
		{
			if (jitiao == 2)
			{
				isof = 5;
				new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						if(smsSuccess)
						{
							jitiao++;
							state_ZhuanHuan(Main_smssuccess);
						}
						else
						{
							state_ZhuanHuan(Main_nobuy);
						}
					}
				}).start();
			}
		}
		else if (keyP == KEY_RIGHTSOFT)
		{
			GameMIDlet.exitApp();
		}
		else if (keyP == KEY_UP)
		{
			jishi -= fnt.getHeight();
		}
		else if (keyP == KEY_DOWN)
		{
			jishi += fnt.getHeight();
		}
		keyP = 9999;
	}

	public String address = "http://wapgame.189.cn";

	/**
	 * Confirmation screen. Confirm continues only when jitiao has reached zongtiao. It then enters
	 * STATE_INIT, which leads to mode selection, and releases both banner images.
	 */
	public void drawSmsSuccess(Graphics g)
	{
		g.setClip(0, 0, ScreenX, ScreenY);
		g.setColor(0x000000);
		g.fillRect(0, 0, ScreenX, ScreenY);

		String[] tmps = getStrings("激活成功!", 440);
		g.setColor(0xff0000);
		for (int i = 0; i < tmps.length; i++)
		{
			g.drawString(tmps[i], ScreenX / 2, 50 + i * fnt.getHeight(), Graphics.HCENTER | Graphics.TOP);
		}

		g.setColor(0xff0000);
		g.drawString("确定", 2, ScreenY - fnt.getHeight() - 5, 0);
		if (keyP == KEY_LEFSOFT)
		{
			if (jitiao >= zongtiao)
			{
				state_ZhuanHuan(STATE_INIT);
				adImage = null;
				adImageAlt = null;
				// The banner images are not needed after this point, so a collection is requested
				// right after dropping them.
				System.gc();
			}
		}
		else if (keyP == KEY_RIGHTSOFT)
		{

		}
		else if (keyP == KEY_UP)
		{
			jishi -= fnt.getHeight();
		}
		else if (keyP == KEY_DOWN)
		{
			jishi += fnt.getHeight();
		}
		keyP = 9999;

	}

	/**
	 * Vertical scroll offset in pixels, shared by all prompt screens and not reset between them.
	 */
	public int jishi;

	/**
	 * Failure screen. Retry returns to the prompt that matches the current jitiao and clears isof,
	 * so that prompt's progress overlay is gone. Exit leaves the app.
	 */
	public void drawNoBuy(Graphics g)
	{
		g.setClip(0, 0, ScreenX, ScreenY);
		g.setColor(0x000000);
		g.fillRect(0, 0, ScreenX, ScreenY);

		String[] tmps = getStrings("购买失败,请重试!", 440);
		g.setColor(0xff0000);
		for (int i = 0; i < tmps.length; i++)
		{
			g.drawString(tmps[i], ScreenX / 2, 50 + i * fnt.getHeight(), Graphics.HCENTER | Graphics.TOP);
		}

		g.setColor(0xff0000);
		g.drawString("重试", 2, ScreenY - fnt.getHeight() - 5, 0);
		g.drawString("退出", ScreenX - fnt.stringWidth("退出"), ScreenY - fnt.getHeight() - 5, 0);
		if (keyP == KEY_LEFSOFT)
		{
			if (jitiao == 0)
			{
				isof = 0;
				state_ZhuanHuan(Main_tishi);
			}
			else if (jitiao == 1)
			{
				isof = 0;
				state_ZhuanHuan(Main_tishi1);
			}
			else if (jitiao == 2)
			{
				isof = 0;
				state_ZhuanHuan(Main_tishi2);
			}
		}
		else if (keyP == KEY_RIGHTSOFT)
		{
			GameMIDlet.exitApp();
		}
		keyP = 9999;

	}

	int tile = 0;

	private void idleHook()
	{
	}
	
	/**
	 * Main menu. menuIndex 0–4 picks a highlight image drawn at the same rectangles pointerPressed
	 * tests. Index 5, the strip at the bottom left, has no highlight image.
	 */
	private void drawMenu(Graphics g) {
		g.drawImage(menu1, getWidth() / 2 - menu1.getWidth() / 2,
				getHeight() / 2 - menu1.getHeight() / 2, 0);
		g.drawImage(menuTitle, 7, 58, 0);
		g.setClip(0, 0, ScreenX, ScreenY);
		g.drawImage(moreGame, 0, 786, 0);
		g.drawImage(menuall,287,433,0);
		switch (menuIndex) {
		case 0:
			g.drawImage(menuaz0,297,434,0);
			break;
		case 1:
			g.drawImage(menuaz1,287,510,0);
			break;
		case 2:
			g.drawImage(menuaz2,296,585,0);
			break;
		case 3:
			g.drawImage(menuaz3,296,661,0);
			break;			
		case 4:
			g.drawImage(menuaz4,294,738,0);
			break;
		}
		chessState.updateParticles(21);
	}
	int[] menuX = { -90, -18, -108, -54, -126 };

	/**
	 * In-game menu with five rows 60 px apart starting at y 280. I_men maps each row to its frame
	 * in the word sheets. The focused row uses menuWz1 unless the exit dialog is open; the dialog
	 * is then drawn on top of everything.
	 */
	private void gameMenu(Graphics g) {
		int[] I_men = { 5, 2, 6, 1, 7 };
		g.drawImage(menu2, getWidth() / 2 - menu2.getWidth() / 2,
				getHeight() / 2 - menu2.getHeight() / 2, 0);
		g.drawImage(menus, 117, 230, 0);
		g.setClip(0, 0, ScreenX, ScreenY);
		for (int i = 0; i < 5; i++) {
			if (i == menuIndex && !isBackMenu)
				cutImage(g, menuWz1, 166, i * 60 + 280, 147, 45, I_men[i]);
			else
				cutImage(g, menuWz2, 166, i * 60 + 280, 147, 45, I_men[i]);
		}
		if (isBackMenu)
			g.drawImage(backMenuImg, backMenu_X, backMenu_Y, 0);
	}

	/**
	 * Draws one width×height frame of a sprite sheet at (x, y) by clipping to the frame and
	 * shifting the sheet. The column is x1 modulo the sheet's frame columns and the row is x1
	 * modulo its frame rows. For a sheet one frame wide, the column is always 0 and the row is x1
	 * % rows. The image must be at least one frame in each direction, or the division fails. The
	 * clip is restored to full screen afterwards.
	 */
	public void cutImage(Graphics g, Image im, int x, int y, int width,
			int height, int x1) {
		g.setClip(x, y, width, height);
		int iim = x1 % (im.getWidth() / width);
		int iiim = x1 % (im.getHeight() / height);
		g.drawImage(im, x - iim * width, y - iiim * height,
				Graphics.TOP | Graphics.LEFT);
		g.setClip(0, 0, ScreenX, ScreenY);
	}

	/**
	 * Mode selection. The clip picks which band of Modeword1 is visible: the band at y 314 for
	 * mode 1, the band at y 410 for mode 0. With no selection the clip stays full, and the whole
	 * image is drawn.
	 */
	private void gameChoose(Graphics g) {
		g.setClip(0, 0, ScreenX, ScreenY);
		g.drawImage(Menubg, 0, 0, 0);
		g.drawImage(Gamemode, 0, 100, 20);
		g.drawImage(back, 480 - back.getWidth(), 848 - back.getHeight() - 10,
				Graphics.TOP | Graphics.LEFT);

		if (menuIndex == 1) {
			g.setClip(104, 314, 278, 96);
		} else if (menuIndex == 0) {
			g.setClip(104, 410, 278, 96);
		}
		g.drawImage(Modeword1, 104, 314, 0);

	}

	/**
	 * General yes/no value whose meaning depends on the screen. In settings, confirm applies it to
	 * the focused option. In the stage list, true shows stages 0–4 and false shows stages 5–9.
	 * Choosing mode 1 sets it to true.
	 */
	static boolean toggleValue = false;
	static boolean hintFlag = false;

	public static boolean Music = false;
	/**
	 * Hint, isHard and Music are stored into each slot's board snapshot by saveChess and restored
	 * by loadChess.
	 */
	static boolean Hint = true;
	static boolean isHard = false;
	/**
	 * Marks which of the four profile slots has been saved; saveRole sets the current slot's entry
	 * before writing.
	 */
	static boolean[] load = new boolean[4];
	static String Hero_name[] =
	{ "", "", "", "" };
	static int Win[] = new int[4];
	static int Lost[] = new int[4];
	/**
	 * Current profile slot, 0–3. It indexes Hero_name, Win, Lost, load and the 100-byte region of
	 * saveByte.
	 */
	static int name_point = 0;

	/**
	 * Queues the five stage names of the current group as outlined text rows 28 px apart.
	 * Unlocked, unfocused stages use pair 0. The focused one uses pair 2, or pair 4 while
	 * inputLatch is held. Locked stages use pair 6.
	 */
	private void canJu() {
		GraphicsHelper.addImageId(68, 0, 1, 20, (byte) 0, 2);
		String stageNameA[] = { "直捣黄泉", "大战长坂", "单骑救主", "貂禅之美",
				"孟获飞象" };
		String stageNameB[] = { "江东二乔", "凤雏落难", "七擒七纵", "草船借箭",
				"火烧赤壁" };
		for (int i = 0; i < 5; i++) {
			String name = toggleValue ? stageNameA[i] : stageNameB[i];
			int y = i * 28 + 37;
			// Addition binds tighter than <=, so the absolute stage number is compared with
			// stageWon. Example: toggleValue false, i 1 gives stage 6; with stageWon 3 the stage
			// is locked and colours 6 and 7 are used.
			int color = (toggleValue ? 0 : 5) + i <= stageWon ? (menuIndex != i ? 0 : inputLatch * 2 + 2) : 6;
			GraphicsHelper.addTextOutline(
					GraphicsHelper.UNIT_TEXT,
					name,
					87,
					y,
					17,
					chessColors[color],
					chessColors[++color], 2);
		}
	}

	/**
	 * Name entry screen. It shows the current slot's name centred; the actual text input opens as
	 * an Android view from pointerPressed.
	 */
	private void newBackup(Graphics g) {
		g.drawImage(Menubg,240,424-Menubg.getHeight()/2,Graphics.HCENTER | Graphics.TOP);
		g.drawImage(playname,24,120,Graphics.TOP | Graphics.LEFT);
		GraphicsHelper.addTextOutline(
				GraphicsHelper.UNIT_TEXT,
				Hero_name[name_point],
				240,
				358,
				Graphics.HCENTER | Graphics.TOP,
				chessColors[0],
				chessColors[1], 2);
		g.drawImage(sure, 0, 848 - sure.getHeight() - 10,Graphics.TOP | Graphics.LEFT);
		g.drawImage(back, 480 - back.getWidth(), 848 - back.getHeight() - 10, Graphics.TOP | Graphics.LEFT);
	}
	
	/**
	 * Slot picker. The slot highlight is one 51×51 cell of Start3, clipped at row name_point × 51
	 * below y 331. An empty or never-saved slot shows the Start2 placeholder instead of a name.
	 * Wins and losses appear as three-digit counters.
	 */
	private void readBackup(Graphics g) {
		g.drawImage(Menubg,0,0, 0);
		g.drawImage(Start,24,100, Graphics.TOP | Graphics.LEFT);
		

		g.setClip(182, name_point * 51 + 331, 51, 51);
		g.drawImage(Start3, 182, 331,Graphics.TOP | Graphics.LEFT);
		g.setClip(0, 0, ScreenX, ScreenY);
		if (Hero_name[name_point].equals("") || !load[name_point])
			g.drawImage(Start2, 93, 370,Graphics.TOP | Graphics.LEFT);
		else
			drawName(g, Hero_name[name_point], 100, 420, chessColors[0],chessColors[1]);
		drawNumber(g, Win[name_point], 327, 352, false);
		drawNumber(g, Lost[name_point], 327, 458, true);
		g.setClip(0, 0, ScreenX, ScreenY);
		g.drawImage(sure, 0, 848 - sure.getHeight() - 10,Graphics.TOP | Graphics.LEFT);
		g.drawImage(back,480 - back.getWidth(), 848 - back.getHeight() - 10, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Draws a name vertically, one character per line, centred on y. Each character is drawn four
	 * times at 1 px offsets in defaultColor as an outline, then once in highLightedColor. Example:
	 * 3 characters with a 20 px font and y 420 start at 390.
	 */
	public void drawName(Graphics g, String name, int x, int y,
			int defaultColor, int highLightedColor) {
		int height = g.getFont().getHeight();
		int startY = y - name.length() * height / 2;
		for (int i = 0; i < name.length(); i++) {
			g.setColor(defaultColor);
			g.drawString(name.substring(i, i + 1), x, startY - 1, 0);
			g.drawString(name.substring(i, i + 1), x, startY + 1, 0);
			g.drawString(name.substring(i, i + 1), x - 1, startY, 0);
			g.drawString(name.substring(i, i + 1), x + 1, startY, 0);
			g.setColor(highLightedColor);
			g.drawString(name.substring(i, i + 1), x, startY, 0);
			startY += g.getFont().getHeight();
		}
	}
	
	/**
	 * Draws the value as exactly three digits, so values of 1000 or more wrap, for example 1047
	 * shows 047. Each digit is a 26×32 cell cut from a horizontal strip where digit d sits d × 26
	 * px from the left. The clip is left on the last cell, so callers reset it.
	 */
	void drawNumber(Graphics g, int point, int x, int y, boolean isWhite) {
		for (int i = 0; i < 3; i++) {
			int num = 0;
			switch (i) {
			case 0:
				num = point % 1000 / 100;
				break;
			case 1:
				num = point % 100 / 10;
				break;
			case 2:
				num = point % 10;
				break;
			}
			if (isWhite) {
				g.setClip(26 * i + x, y, 26, 32);
				g.drawImage(Number, x + 26 * i - num * 26, y, 0);
			} else {
				g.setClip(26 * i + x, y, 26, 32);
				g.drawImage(Number2, x + 26 * i - num * 26, y, 0);
			}
		}

	}
	/**
	 * Marks the current slot as saved, then writes all four profiles (wins, losses, UTF name,
	 * saved flag) followed by the 400 board bytes into "shushan" record 1. loadRole reads them in
	 * exactly this order. saveChess and saveStage only change saveByte in memory, so this call is
	 * what persists them.
	 */
	public static void saveRole() {
		load[name_point] = true;
		try {
			RecordStore rs = RecordStore.openRecordStore("shushan", true);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			for (int ko = 0; ko <= 3; ko++) {
				dos.writeInt(Win[ko]);
				dos.writeInt(Lost[ko]);
				dos.writeUTF(Hero_name[ko]);
				dos.writeBoolean(load[ko]);
			}
			for (int i = 0; i < saveByte.length; i++) {
				dos.writeByte(saveByte[i]);
			}
			byte[] buf = baos.toByteArray();
			if (rs.getNumRecords() > 0) {
				rs.setRecord(1, buf, 0, buf.length);
			} else {
				rs.addRecord(buf, 0, buf.length);
			}
			baos.close();
			rs.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Can't save Role RMS");
		}
	}

	/**
	 * Reads the "shushan" record written by saveRole into the profile arrays and saveByte. If
	 * reading fails partway, the fields already read keep their new values and the rest keep their
	 * old ones.
	 */
	public void loadRole() {
		try {
			RecordStore rs = RecordStore.openRecordStore("shushan", true);
			System.out.println(1);
			if (rs.getNumRecords() > 0) {
				ByteArrayInputStream bais = new ByteArrayInputStream(rs
						.getRecord(1));
				DataInputStream dis = new DataInputStream(bais);
				System.out.println(2);
				for (int k = 0; k <= 3; k++) {
					Win[k] = dis.readInt();
					Lost[k] = dis.readInt();
					Hero_name[k] = dis.readUTF();
					load[k] = dis.readBoolean();
				}
				for (int i = 0; i < saveByte.length; i++) {
					saveByte[i] = dis.readByte();
				}
				dis.close();
				bais.close();
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Can't load Role RMS");
		}
	}
	/**
	 * True means the next loading screen should try to restore the slot's saved board once.
	 * Confirming a slot sets it again, and loading clears it after the attempt.
	 */
	boolean isRecord=true;
	/**
	 * Draws three vertical labels from the Menuword sheet through fixed clip windows. The selected
	 * label is drawn again with the sheet shifted 20 px left, showing the highlighted column next
	 * to the plain one. For case 0, the sheet at x 45 shows its columns 20–39 in the window at x
	 * 65.
	 */
	private void newGame(Graphics g) {
		g.setClip(0, 0, ScreenX, ScreenY);
		g.drawImage(Menubg, 0, 0, 0);
		g.drawImage(Start, 240, 424 - Gamemode.getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
		g.setClip(65, 65, 20, 78);
		g.drawImage(Menuword, 65, 65, 0);
		g.setClip(95, 65, 20, 37);
		g.drawImage(Menuword, 95, -13, 0);
		g.setClip(95, 103, 20, 39);
		g.drawImage(Menuword, 95, 65, 0);
		g.setClip(125, 65, 20, 37);
		g.drawImage(Menuword, 125, -51, 0);
		g.setClip(125, 103, 20, 39);
		g.drawImage(Menuword, 125, 65, 0);
		switch (menuIndex) {
		case 0:
			g.setClip(65, 65, 20, 78);
			g.drawImage(Menuword, 45, 64, 0);
			break;
		case 1:
			g.setClip(95, 65, 20, 37);
			g.drawImage(Menuword, 75, -14, 0);
			g.setClip(95, 103, 20, 39);
			g.drawImage(Menuword, 75, 64, 0);
			break;
		case 2:
			g.setClip(125, 65, 20, 37);
			g.drawImage(Menuword, 105, -52, 0);
			g.setClip(125, 103, 20, 39);
			g.drawImage(Menuword, 105, 64, 0);
			break;
		}

	}

	/**
	 * Reached from paint in STATE_INIT. It releases all GraphicsHelper game images and moves to
	 * mode selection.
	 */
	private void enterGame() {
		for (int i = 0; i < GraphicsHelper.nameImage.length; i++)
			GraphicsHelper.releaseGameImage(i);
		stateTick = 0;
		state_ZhuanHuan(GAME_CHOOSE);
	}

	/**
	 * Reveals scrollText one character every second frame in a 5-column by 4-row grid of 20 px
	 * cells. Only the current block of 20 characters is shown. Example: scrollIndex 23 draws
	 * characters 20–23 in row 0, columns 0–3. scrollIndex must be below the text length on entry,
	 * because it indexes the array directly.
	 */
	public void drawScroll() {
		GraphicsHelper.addImageId(85, scrollX, scrollY, 20, (byte) 0, 1);
		char[] textChars = scrollText.toCharArray();
		// shows the current block of up to 20 characters as a 5-column grid
		for (int i = scrollIndex / 20 * 20; i <= scrollIndex; i++) {
			GraphicsHelper.addText(GraphicsHelper.UNIT_TEXT, String.valueOf(textChars[i]), scrollX + 15 + i % 5 * 20, scrollY + 2 + i % 20 / 5 * 20, 20, 16777215, 2);
		}
		if (frameCount % 2 == 0) {
			scrollIndex++;
		}
		// Once every character has been shown, scrolling stops and the index resets for the next
		// text.
		if (scrollIndex >= textChars.length) {
			scrolling = false;
			scrollIndex = 0;
		}
	}

	/**
	 * Intro step between loading and play. stateTick grows by 15 per frame from 0, so the >30 test
	 * passes on the fourth paint. Mode 2 also waits for its scrolling text to finish before play
	 * starts.
	 */
	private void ziMu() {
		if (stateTick == 21) {
			if (gameType != 2) {
				GraphicsHelper.addEntry(0, 0, 18, -1, 20, 0, 0, 0);
			} else {
				switch (challengeLevel) {
				case 0:
					showScrollText("\u864e\u7262\u5173\u4e4b\u6218\uff1a\u8463\u5353\u6d1b\u9633\u4e4b\u4e71\u540e\uff0c\u64cd\u4f5c\u6a84\u6587\u4ee5\u8fbe\u8bf8\u90e1\u3002\u5404\u9547\u8bf8\u4faf\u7686\u8d77\u5175\u76f8\u5e94\u5171\u4f10\u8463\u5353\u3002\u4f17\u519b\u6765\u5230\u864e\u7262\u5173\u524d\u3002");
					break;
				case 1:
					showScrollText("\u5efa\u5b89\u56db\u5e74\u516d\u6708\uff0c\u8881\u7ecd\u6311\u9009\u7cbe\u517510\u4e07\uff0c\u6218\u9a6c\u4e07\u5339\uff0c\u4f01\u56fe\u5357\u4e0b\u8fdb\u653b\u8bb8\u660c\uff0c\u5b98\u6e21\u4e4b\u6218\u7684\u5e8f\u5e55\u7531\u6b64\u62c9\u5f00\u3002");
					break;
				case 2:
					showScrollText("\u5efa\u5b89\u5341\u4e09\u5e74\u4e03\u6708\uff0c\u66f9\u64cd\u4eb2\u7edf\u5927\u519b10\u4f59\u4e07\u6536\u670d\u5218\u8868\uff0c\u518d\u987a\u957f\u6c5f\u4e1c\u8fdb\uff0c\u4f01\u56fe\u51fb\u8d25\u5b59\u6743\uff0c\u4ee5\u7edf\u4e00\u5929\u4e0b\u3002\u9762\u5bf9\u5f53\u65f6\u4e25\u5cfb\u7684\u5c40\u52bf\uff0c\u5218\u5907\u548c\u5b59\u6743\u51b3\u5b9a\u8054\u5408\u6297\u66f9\u3002");
					break;
				case 3:
					showScrollText("\u516c\u5143221\u5e747\u6708\uff0c\u5218\u5907\u4eb2\u7387\u8700\u6c49\u519b\u961f\u5341\u591a\u4e07\u4eba\uff0c\u5bf9\u5434\u56fd\u53d1\u52a8\u4e86\u5927\u89c4\u6a21\u7684\u6218\u4e89\u3002\u5b59\u6743\u4efb\u547d\u53f3\u62a4\u519b\u3001\u9547\u897f\u5c06\u519b\u9646\u900a\u4e3a\u5927\u90fd\u7763\uff0c\u7edf\u7387\u6731\u7136\u3001\u6f58\u748b\u3001\u97e9\u5f53\u3001\u5f90\u76db\u3001\u5b59\u6853\u7b49\u90e8\u5171\u4e94\u4e07\u4eba\u5f00\u8d74\u524d\u7ebf\uff0c\u62b5\u5fa1\u8700\u519b\u3002");
					break;
				case 4:
					showScrollText("\u516c\u5143228\u5e74\u81f3234\u5e74\uff0c\u8700\u6c49\u5927\u4e1e\u76f8\u8bf8\u845b\u4eae\u5bf9\u66f9\u9b4f\u7684\u53d1\u52a8\u4e865\u6b21\u6218\u5f79\uff0c\u8fd9\u4fbf\u662f\u8457\u540d\u7684\u8bf8\u845b\u4eae\u5317\u4f10\u3002");
					break;
				}
			}
		}
		if (stateTick > 30) {
			if (gameType == 2) {
				if (!scrolling) {
					stateTick = 0;
					state_ZhuanHuan(GAME_PLAY);
				}
			} else {
				stateTick = 0;
				state_ZhuanHuan(GAME_PLAY);
			}
		}
		stateTick += 15;
	}

	/**
	 * Timed splash frames. Each splash state counts frames in menuIndex, then calls
	 * keyPressed(NUM0), and keyPressed moves to the next state in the chain FIRE → LEFT → RIGHT →
	 * SOFT_LEFT → title. The counts are 5, 8, 15 and 15 frames. menuIndex is zeroed on each
	 * hand-off.
	 */
	private void drawSplash(Graphics g, int splashState) {
		switch (splashState) {
		case GAME_MENU_KEY_SOFT_LEFT:
			menuIndex++;
			if (menuIndex < 15) {
				cleanScreen(g, 0xffffff);
				GraphicsHelper.addImageId(71, 88, 104, 33, (byte) 0, 20);
			} else {
				keyPressed(NUM0);
				menuIndex = 0;
			}
			break;
		case GAME_MENU_KEY_FIRE:
			menuIndex++;
			if (menuIndex < 5) {
				cleanScreen(g, 0xffffff);
				GraphicsHelper.addImageId(55, 23, 30, 20, (byte) 0, 20);
			} else {
				keyPressed(NUM0);
				menuIndex = 0;
			}
			break;
		case GAME_MENU_KEY_RIGHT:
			menuIndex++;
			if (menuIndex < 15) {
				cleanScreen(g, 0xffffff);
				GraphicsHelper.addImageId(55, 25, 25, 20, (byte) 0, 20);
				GraphicsHelper.addImageId(73, 5, 114, 20, (byte) 0, 20);
				// The image slides left 15 px per frame until frame 6, then stays at x 83. For
				// example, frame 2 is drawn at x 143.
				GraphicsHelper.addImageId(26, menuIndex < 6 ? (6 - menuIndex) * 15 + 83: 83, 115, 20, (byte) 0, 20);
			} else {
				keyPressed(NUM0);
				menuIndex = 0;
			}
			break;
		case GAME_MENU_KEY_LEFT:
			menuIndex++;
			if (menuIndex < 8) {
				cleanScreen(g, 0xffffff);
				GraphicsHelper.addImageId(55, 25, 25, 20, (byte) 0, 20);
				GraphicsHelper.addImageId(73, 5, 114, 20, (byte) 0, 20);
			} else {
				keyPressed(NUM0);
				menuIndex = 0;
			}
			break;
		}
	}

	/**
	 * Title screen. The start prompt is shown on 2 of every 4 frames (frameCount % 4 of 2 or 3),
	 * which makes it blink.
	 */
	private void drawLogo(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.drawImage(menu1, getWidth() / 2 - menu1.getWidth() / 2, getHeight()
				/ 2 - menu1.getHeight() / 2, 0);
		g.drawImage(menuTitle, 7, 58, 0);

		g.setClip(0, 0, ScreenX, ScreenY);
		if (frameCount % 4 > 1)
			g.drawImage(dstart, 240, 648, Graphics.HCENTER | Graphics.TOP);
	}
	private Image mLoadBG = null;
	/**
	 * True while the exit-confirmation dialog is open over the in-game menu; pointer handlers then
	 * send taps only to its two buttons.
	 */
	boolean isBackMenu = false;
	
	/**
	 * Loads, per state, only the images still null, so calling it on every paint costs little
	 * after the first frame. It clears isLoadImg, which lets pointerPressed accept taps again.
	 * Images used by several screens, such as Menubg, appear in more than one case, so whichever
	 * screen comes first loads them.
	 */
	protected void lodImg() {
		switch (state) {
		case GAME_CG:
			if (menu1 == null)
				menu1 = GraphicsHelper.loadImg("menu1");
			if (dstart == null)
				dstart = GraphicsHelper.loadImg("dstart");
			if (menuTitle == null)
				menuTitle = GraphicsHelper.loadImg("title");
			break;
		case GAME_MENU:
			if (menuTitle == null)
				menuTitle = GraphicsHelper.loadImg("title");
			if (moreGame == null)
				moreGame = GraphicsHelper.loadImg("moreGame");
			if (menu1 == null)
				menu1 = GraphicsHelper.loadImg("menu1");
			if (menuall == null)
				menuall = GraphicsHelper.loadImg("menuall");
			if (menuaz0 == null)
				menuaz0 = GraphicsHelper.loadImg("menuz_0");	
			if (menuaz1 == null)
				menuaz1 = GraphicsHelper.loadImg("menuz_1");
			if (menuaz2 == null)
				menuaz2 = GraphicsHelper.loadImg("menuz_2");
			if (menuaz3 == null)
				menuaz3 = GraphicsHelper.loadImg("menuz_3");
			if (menuaz4 == null)
				menuaz4 = GraphicsHelper.loadImg("menuz_4");
			if (back == null)
				back = GraphicsHelper.loadImg("back");
			if (sure == null)
				sure = GraphicsHelper.loadImg("sure");
			if (Menubg == null)
				Menubg = GraphicsHelper.loadImg("menubg");
			if (Beijing == null)
				Beijing = GraphicsHelper.loadImg("beijing");
			if (menus == null)
				menus = GraphicsHelper.loadImg("menus");
			break;
		case GAME_PALY_MENU:
			if (menu2 == null)
				menu2 = GraphicsHelper.loadImg("loadbg");
			if (menuWz1 == null)
				menuWz1 = GraphicsHelper.loadImg("menuwz_1");
			if (menuWz2 == null)
				menuWz2 = GraphicsHelper.loadImg("menuwz_2");
			if (Menubg == null)
				Menubg = GraphicsHelper.loadImg("menubg");
			if (Beijing == null)
				Beijing = GraphicsHelper.loadImg("beijing");
			if (menus == null)
				menus = GraphicsHelper.loadImg("menus");
			break;
		case GAME_CHOOK:
			if (chook == null)
				chook = GraphicsHelper.loadImg("switch");
			if (chook2 == null)
				chook2 = GraphicsHelper.loadImg("switch2");
			if (Setup == null)
				Setup = GraphicsHelper.loadImg("setup");
			break;
		case GAME_CHOOSE:
			if (Gamemode == null)
				Gamemode = GraphicsHelper.loadImg("selectmode");
			if (Modeword1 == null)
				Modeword1 = GraphicsHelper.loadImg("select1");
			break;
		case GAME_FINAL_PHASE:
			if (Menubg == null)
				Menubg = GraphicsHelper.loadImg("menubg");
			if (finalbg == null)
				finalbg = GraphicsHelper.loadImg("finalbg");
			if (fightZ == null)
				fightZ = GraphicsHelper.loadImg("fightZ");
			if (fightZ_1 == null)
				fightZ_1 = GraphicsHelper.loadImg("fightZ_2");
			if (fightZ_2 == null)
				fightZ_2 = GraphicsHelper.loadImg("fightZ_2");
			if (arr == null)
				arr = GraphicsHelper.loadImg("arr");
			if (arr_2 == null)
				arr_2 = GraphicsHelper.loadImg("arr_2");
			break;
		case GAME_CHOOSE_BACKUP:
		case GAME_READ_BACKUP:
			if (Start == null)
				Start = GraphicsHelper.loadImg("start");
			if (Start3 == null)
				Start3 = GraphicsHelper.loadImg("start3");
			if (Start2 == null)
				Start2 = GraphicsHelper.loadImg("start2");
			if (Number == null)
				Number = GraphicsHelper.loadImg("number");
			if (Number2 == null)
				Number2 = GraphicsHelper.loadImg("number2");
			break;
		case GAME_NEW_BACKUP:
			if (playname == null)
				playname = GraphicsHelper.loadImg("name");
			break;		
		case GAME_LOAD:
			if (Leve == null)
				Leve = GraphicsHelper.loadImg("lev");
			if (mLoadBG == null)
				mLoadBG = GraphicsHelper.loadImg("loadbg");
			break;
		}
		isLoadImg = false;
	}
	/**
	 * Runs at the end of each paint and drops references to images the current state does not
	 * draw, such as all menu art once play starts. lodImg reloads them when a screen that needs
	 * them returns. Memory is only reclaimed when the garbage collector runs.
	 */
	protected void nulImg() {
		switch (state) {
		case GAME_MENU:
			if (dstart != null)
				dstart = null;
			if (logo1 != null)
				logo1 = null;
			if (logo2 != null)
				logo2 = null;
			if (chook != null)
				chook = null;
			if (chook2 != null)
				chook2 = null;
			if (menu2 != null)
				menu2 = null;
			break;
		case GAME_PALY_MENU:
			if (dstart != null)
				dstart = null;
			if (logo1 != null)
				logo1 = null;
			if (logo2 != null)
				logo2 = null;
			if (chook != null)
				chook = null;
			if (chook2 != null)
				chook2 = null;
			break;
		case GAME_PLAY:
			if (menus != null)
				menus = null;
			if (moreGame != null)
				moreGame = null;
			if (playname != null)
				playname=null;
			if (menu1 != null)
				menu1 = null;
			if (menu2 != null)
				menu2 = null;
			if (menuWz2 != null)
				menuWz2 = null;
			if (Menubg != null)
				Menubg = null;
			if (Gamemode == null)
				Gamemode = null;
			if (Gamemode != null)
				Gamemode = null;
			if (Start3 != null)
				Start3 = null;
			if (Start2 != null)
				Start2 = null;
			if (Start != null)
				Start = null;			
			break;
		}
	}

	/**
	 * Synchronized with pointerPressed, so a touch is never handled in the middle of drawing a
	 * frame.
	 */
	@Override
	protected synchronized void paint(Graphics g) {
		// Billing and trial checks run before drawing, so a purchase or expiry takes effect on
		// this frame's state.
		buyTime();
		lodImg();
		frameCount++;
		g.setFont(GCanvas.fontB);
		switch (state) {
		case GAME_MENU_KEY_SOFT_LEFT:
		case GAME_MENU_KEY_FIRE:
		case GAME_MENU_KEY_RIGHT:
		case GAME_MENU_KEY_LEFT:
			drawSplash(g, state);
			break;
		case GAME_CG:
			GraphicsHelper.drawPing(g, 0);
			drawLogo(g);
			break;
		case STATE_INIT:
			GraphicsHelper.drawPing(g, 0);
			enterGame();
			break;
		case GAME_LOAD:// 游戏加载界面
			GraphicsHelper.drawPing(g, 0);
			loading(g);
			break;
		case GAME_MENU:
			GraphicsHelper.drawPing(g, 0);
			drawMenu(g);
			break;
		case GAME_PALY_MENU:
			GraphicsHelper.drawPing(g, 0);
			gameMenu(g);
			break;
		case GAME_CHOOK:
			GraphicsHelper.drawPing(g, 0);
			drawChook(g);
			break;
		case GAME_HELP:
			GraphicsHelper.drawPing(g, 0);
			g.drawImage(Menubg, 0, 0, 0);
			game_help(g);
			break;
		case GAME_ABOUT:
			GraphicsHelper.drawPing(g, 0);
			game_about(g);
			break;
		case GAME_PLAY:
			GraphicsHelper.drawPing(g, 0);
			chessState.paintBoard();
			chessState.paintChessDetail();
			// A pause request moves play to STATE_DONE, and the next frame clears the flag there.
			if (pauseFlag)
				state = STATE_DONE;
			break;
		case GAME_MENU_PAUSE:
			GraphicsHelper.drawPing(g, 0);
			idleTick();
			break;
		case STATE_DONE:
			pauseFlag = false;
			break;
		case GAME_SUB:
			GraphicsHelper.drawPing(g, 0);
			ziMu();
			break;
		case GAME_LOAD2:
			GraphicsHelper.drawPing(g, 0);
			idleHook();
			break;
		case GAME_CHOOSE:
			GraphicsHelper.drawPing(g, 0);
			gameChoose(g);
			break;
		case GAME_FINAL_PHASE:
			GraphicsHelper.drawPing(g, 0);
			drawFinal(g);
			break;
		case GAME_READ_BACKUP:
			GraphicsHelper.drawPing(g, 0);
			readBackup(g);
			break;
		case GAME_NEW_BACKUP:
			GraphicsHelper.drawPing(g, 0);
			newBackup(g);
			break;
		case GAME_CHOOSE_BACKUP:
			GraphicsHelper.drawPing(g, 0);
			newGame(g);
			break;
		case Main_tishi:
			drawTishi(g);
			break;
		case Main_tishi1:
			drawTishi1(g);
			break;
		case Main_tishi2:
			drawTishi2(g);
			break;
		case Main_smssuccess:
			drawSmsSuccess(g);
			break;
		case Main_nobuy:
			drawNoBuy(g);
			break;				
		}
		// The play HUD is drawn after the per-state switch, so the background, profile name, win
		// and loss counters and the difficulty badge follow the board drawing calls.
		if (state == GAME_PLAY) {
			g.setClip(0, 0, ScreenX, ScreenY);
			g.drawImage(Beijing, 0, 0, 0);// 载入战场背景
			g.setColor(-1);
			GraphicsHelper.addTextOutline(GraphicsHelper.UNIT_TEXT, Hero_name[name_point],
					400, 30, Graphics.HCENTER | Graphics.TOP,
					chessColors[0], chessColors[1],21);
			drawNumber(g, Win[name_point], 115, 40, false);// 赢
			drawNumber(g, Lost[name_point], 115, 105, true);// 输
			drawLeven(g, 400, 120);
			g.setClip(0, 0, ScreenX, ScreenY);
		}
		
		if (scrolling) {
			drawScroll();
			
		}
		
		// Queued GraphicsHelper units are drawn last, on top of everything drawn directly on g
		// this frame.
		GraphicsHelper.updateEntries();
		drawSome(g);
		// While the activity is paused, a translucent layer and a resume hint cover the screen;
		// pointerReleased clears the pause.
		if (BriviroActivity.isPause) {
			g.setClip(0, 0, ScreenX, ScreenY);
			g.setffColor(0x9f000000);
			g.fillRect(0, 0, ScreenX, ScreenY);
			g.setColor(0xffffff);
			g.drawString("点击屏幕继续", ScreenX / 2, ScreenY / 2, Graphics.HCENTER | Graphics.TOP);
		}
		// Runs after drawing, so images dropped here were not needed this frame.
		nulImg();
	}
	/**
	 * Leve holds two badges side by side. The clip shows half its width: hard mode draws the left
	 * half, and easy mode shifts the image left to show the right half.
	 */
	void drawLeven(Graphics g, int x, int y) {
		g.setClip(x, y, Leve.getWidth() / 2, Leve.getHeight());
		if (isHard) {
			g.drawImage(Leve, x, y, 0);
		} else {
			g.drawImage(Leve, x - Leve.getWidth() / 2, y, 0);
		}
	}
	private Image backMenuImg = null;
	int backMenu_X,backMenu_Y;
	private void idleTick() {
	}

	public static void cleanScreen(Graphics g, int color) {
		g.setColor(color);
		g.fillRect(0, 0, ScreenX, ScreenY);
	}

	/**
	 * Loading bar. stateTick rises by 2 per frame and the bar is stateTick × 3 px wide, capped at
	 * 277, so it is full from stateTick 93. At 100 (50 frames) loading finishes.
	 */
	private void loading(Graphics g) {
		stateTick += 2;
		if (mLoadBG != null) {
			g.drawImage(mLoadBG, 0, 0, 0);
		}
		GraphicsHelper.addImageId(35, 480 / 2, 150, 17, (byte) 0, 2);
		GraphicsHelper.addImageId(34, 480 / 2, 200, 17, (byte) 0, 3);

		GraphicsHelper.addImageRegion(32, 103, 205, 0,0, stateTick * 3 > 277 ? 277 :stateTick * 3,51,20,(byte) 0,20);
		if (stateTick >= 100) {
			for (int i = 0; i < GraphicsHelper.nameImage.length; i++)
				GraphicsHelper.releaseGameImage(i);
			mLoadBG = null;
			chessState.resetGame();
			// A saved slot restores its board once per slot selection. If loadChess finds no full
			// snapshot, stage-only data may still have set stageIndex, and the undo history is
			// cleared. A new game instead writes the stage-progress marker with saveStage.
			if (load[name_point]&&isRecord) {
				if (loadChess(name_point)) {
					chessState.restoreBoard();
				} else {
					if (stageIndex != 0)
						chessState.resetGame();
					chessState.clearUndo();			
				}
				isRecord=false;
			} 
			else
				saveStage(name_point);			
			stateTick = 0;
			chessState.controlMedia(0, 1);
			chessState.controlMedia(MediaManager.STATIC_SOUND_TYPE_LOSE, 0);
			// Loading always ends by going to the intro step, which then enters play.
			GCanvas.state_ZhuanHuan(GAME_SUB);
			return;
		}
	}
	private void game_about(Graphics g) {
		g.drawImage(Menubg, 0, 0, 0);

		g.setColor(0xffffff);// 游戏关于
		g.drawString("游 戏 关 于" ,ScreenX / 2, 40,Graphics.HCENTER | Graphics.TOP);
		for (int i = 0; i < about.length; i++) {
			g.drawString(about[i], ScreenX / 2, i * 30 + 70, Graphics.HCENTER | Graphics.TOP);
		}
		g.drawImage(back, 480 - back.getWidth(), 848 - back.getHeight() - 10,Graphics.TOP | Graphics.LEFT);
	}

	
	/**
	 * Static lines drawn by game_about, 30 px apart starting at y 70.
	 */
	private static final String[] about = {

	"样例软件工作室",
			"为《中国象棋（水墨版）》游戏的软",
			"件著作权人。样例软件工作室授权演",
			"示游戏运营中心在中国大陆从事本游",
			"戏的商业运营。演示游戏运营中心同",
			"时负责处理本游戏运营的相关客户服",
			"务及技术支持。", "客服电话：010－00000000",
			"客服信箱：help@support.example。" };

	private int helpCount;

	/**
	 * Help lines drawn 30 px apart; helpScroll shifts the whole block vertically.
	 */
	public static final String[] helpText = { 
		
		"游戏基本操作:", "首先点击开疆辟土选项，选择游戏模式",
			"进入游戏后，点击您需要移动的棋子，",
			"棋子周围会出现若干个圆点。该圆点代",
			"表您可以移动的位置，当您选择好想要",
			"移动的位置，点击该圆点即可。", "", "悔棋:",
		"可以返回到上一步，直至游戏初始阶段",
			"", "游戏设置:", "游戏中包涵3个选项。①游戏音乐开关",
			"②游戏中提示的开关③游戏困难选择。", "",
			"大小声控制:", "游戏通过手机大小声音键调节游戏",
		"声音的大小。", "", "", "谢谢您的支持" };

	/**
	 * Per-option on/off marks for the three settings rows, with the hint row starting on. They are
	 * written by up and down keys and by touches on the settings switches.
	 */
	private boolean[] S_Chook = new boolean[3];
	{
		S_Chook[1] = true;
	}

	private void game_help(Graphics g) {
		
		g.drawImage(Menubg, 0, 0, 0);

		g.setColor(0xffffff);// 游戏帮助
		g.drawString("游 戏 帮 助" ,ScreenX / 2, helpScroll + 10,Graphics.HCENTER | Graphics.TOP);
		for (int i = 0; i < helpText.length; i++) {
			g.drawString(helpText[i], ScreenX / 2, i * 30 + 55 + helpScroll,Graphics.HCENTER | Graphics.TOP);
		}
		g.drawImage(back, 480 - back.getWidth(), 848 - back.getHeight() - 10,Graphics.TOP | Graphics.LEFT);
	}
	int tuDate;

	public static int helpOffset = 0;

	public static int helpScroll = 0;

	public static String[] game_name = new String[3];

	/**
	 * Settings screen with three rows: music at y 360, hints at 448 and difficulty at 536. Each
	 * row has two 61×61 cells at x 260 and x 340, and the on and off images swap cells with the
	 * flag. In the right cell the image is drawn at 279, so the clip shows its second 61 px frame.
	 */
	private void drawChook(Graphics g) {
		g.setClip(0, 0, ScreenX, ScreenY);
		g.drawImage(Menubg, 0, 0, 0);
		g.drawImage(Setup, 30, 100, 20);
		if (Music) {
			g.setClip(260, 360, 61, 61);
			g.drawImage(chook2, 260, 360, 20);
			g.setClip(260 + 80, 360, 61, 61);
			g.drawImage(chook, 260 + 19, 360, 20);
		} else {
			g.setClip(260, 360, 61, 61);
			g.drawImage(chook, 260, 360, 20);
			g.setClip(260 + 80, 360, 61, 61);
			g.drawImage(chook2, 260 + 19, 360, 20);
		}
		if (Hint) {
			g.setClip(260, 448, 61, 61);
			g.drawImage(chook2, 260, 448, 20);
			g.setClip(260 + 80, 448, 61, 61);
			g.drawImage(chook, 260 + 19, 448, 20);
		} else {
			g.setClip(260, 448, 61, 61);
			g.drawImage(chook, 260, 448, 20);
			g.setClip(260 + 80, 448, 61, 61);
			g.drawImage(chook2, 260 + 19, 448, 20);
		}
		if (isHard) {
			g.setClip(260, 536, 61, 61);
			g.drawImage(chook2, 260, 536, 20);
			g.setClip(260 + 80, 536, 61, 61);
			g.drawImage(chook, 260 + 19, 536, 20);
		} else {
			g.setClip(260, 536, 61, 61);
			g.drawImage(chook, 260, 536, 20);
			g.setClip(260 + 80, 536, 61, 61);
			g.drawImage(chook2, 260 + 19, 536, 20);
		}
		g.setClip(0, 0, ScreenX, ScreenY);
		g.drawImage(back, 480 - back.getWidth(), 848 - back.getHeight() - 10,
				Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Last key code from keyPressed. Prompt screens set it to 9999 after handling it, and
	 * keyReleased sets it to 999999, so a stale key never triggers twice.
	 */
	int keyP;
	boolean pauseFlag;
	/**
	 * inputLatch is 1 while a confirm key is held and is cleared on release; canJu uses it to
	 * switch the focused stage to its pressed colours.
	 */
	byte inputLatch = 0, inputLatchB = 0, inputLatchC = 0;
	
	@Override
	public void keyPressed(int keyCode) {
		// Tells pointerPressed that this tap was already handled through a key code, so its bottom
		// soft-key bars are skipped.
		this.isPressed = true;
		keyP = keyCode;
		switch (state) {
		// Any key advances the splash chain one step; the last step returns to the title with
		// music.
		case GAME_MENU_KEY_SOFT_LEFT:
			state_ZhuanHuan(GAME_CG);
			chessState.playMusic(4);
			break;
		case GAME_MENU_KEY_FIRE:
			state_ZhuanHuan(GAME_MENU_KEY_LEFT);
			break;
		case GAME_MENU_KEY_RIGHT:
			state_ZhuanHuan(GAME_MENU_KEY_SOFT_LEFT);
			break;
		case GAME_MENU_KEY_LEFT:
			state_ZhuanHuan(GAME_MENU_KEY_RIGHT);
			break;

		// Left and right cycle the main-menu focus through 0–5. Confirm is not acted on here:
		// keyReleased runs the chosen item, so the highlight shows while the key is down.
		case GAME_MENU:
			switch (keyCode) {
				case KEY_LEFSOFT:
				case KEY_FIRE :
				case KEY_NUM5:
					break;
				case KEY_RIGHT:
				case KEY_NUM6:
					menuIndex = menuIndex < 5 ? menuIndex + 1 : 0;
					break;
				case KEY_LEFT:
				case KEY_NUM4:
					menuIndex = menuIndex >= 1 ? menuIndex - 1 : 5;
					break;
			}
			break;
		case GAME_PALY_MENU:
			switch (keyCode) {
				case KEY_LEFSOFT:
				case KEY_FIRE :
				case KEY_NUM5:
					break;
				case KEY_RIGHT:
				case KEY_NUM6:
					menuIndex = menuIndex<=3? menuIndex + 1 : 0;
					break;
				case KEY_LEFT:
				case KEY_NUM4:
					menuIndex = menuIndex>= 1 ? menuIndex - 1 : 4;
					break;
			}
			break;
		// In settings, stateTick is the focused row (0–2, wrapping). Up or down sets toggleValue,
		// and confirm copies it into Music, Hint or isHard. Turning music off stops channel 0 only
		// when settings were not opened from play.
		case GAME_CHOOK:
			switch (keyCode) {
				case KEY_BACK:
				case KEY_RIGHTSOFT:
					GCanvas.stateTick = 0;
					GCanvas.state_ZhuanHuan(GCanvas.previousState);
					break;
				case KEY_LEFSOFT:
				case KEY_FIRE :
				case KEY_NUM5:
					switch (stateTick) {
						case 0:
							Music = toggleValue;
							if(Music)
								chessState.playMusic(4);
							else
							{
								if(previousState!=GAME_PLAY)
									chessState.controlMedia(0,1);
							}
							break;
						case 1:
							Hint = toggleValue;
							break;
						case 2:
							isHard = toggleValue;
							break;
					}
					break;
				case KEY_RIGHT:
				case KEY_NUM6:
					if (stateTick < 2)
						stateTick++;
					else
						stateTick = 0;
					break;
				case KEY_LEFT:
				case KEY_NUM4:
					if (stateTick > 0)
						stateTick--;
					else
						stateTick = 2;
					break;
				case KEY_DOWN:
				case KEY_NUM8:
					toggleValue = false;
					S_Chook[stateTick] = false;
					break;	
				case KEY_UP:
				case KEY_NUM2:
					toggleValue = true;
					S_Chook[stateTick] = true;
					break;								
			}
			break;
		case GAME_HELP:
			switch (keyCode) {
				case KEY_BACK:
				case KEY_RIGHTSOFT:
					GCanvas.stateTick = 0;
					GCanvas.state_ZhuanHuan(GCanvas.previousState);
					break;
				case KEY_RIGHT:
				case KEY_NUM6 :
					if(stateTick < helpCount-1)
						stateTick++;
					break;
				case KEY_LEFT:
				case KEY_NUM4 :
					if(stateTick > 0)
						stateTick--;
					break;
			}
			break;
		case GAME_ABOUT:
			switch (keyCode) {
				case KEY_BACK:
				case KEY_RIGHTSOFT:
					GCanvas.state_ZhuanHuan(GCanvas.previousState);
					break;
			}
			break;
		// Play input goes to the board logic, except while winlok is set.
		case GAME_PLAY:
			if (!winlok) {
				chessState.processPlayTouch(keyCode);
			}
			break;
		case GAME_MENU_PAUSE:
			switch (keyCode) {
				case KEY_LEFSOFT:
				case KEY_FIRE:
				case KEY_NUM5:
					switch (stateTick) {
						case 0:
							GCanvas.state_ZhuanHuan(GAME_LOAD);
							break;
						case 1:
							GCanvas.state_ZhuanHuan(GAME_MENU);
							break;
						case 2:
							GCanvas.state_ZhuanHuan(GAME_LOAD2);
							break;
					}
					break;
				case KEY_DOWN:
				case KEY_NUM8:
					stateTick = stateTick + 1 < 3 ? stateTick + 1 : 0;
					break;
				case KEY_UP:
				case KEY_NUM2:
					stateTick = stateTick - 1 > -1 ? stateTick - 1 : 2;
					break;
			}
			break;
		case GAME_CHOOSE:
			switch (keyCode) {
				case KEY_RIGHTSOFT:
					GCanvas.state_ZhuanHuan(GCanvas.GAME_MENU);
					GCanvas.menuIndex = 0;
					break;					
				case KEY_LEFSOFT:
				case KEY_FIRE :
				case KEY_NUM5 :
					// Choosing mode 1 before purchase only sets isBeforTime. buyTime then opens
					// the purchase dialog on the next paint, and keyReleased refuses to enter the
					// mode.
					if(!isBuyCDK&&menuIndex == 1)
					{
						isBeforTime = true;	
						break;
					}
					inputLatch = 1;
					GCanvas.gameType = (byte) menuIndex;
					switch (menuIndex) {
						case 1:
							toggleValue = true;
							break;
					}
					break;
				case KEY_RIGHT:
				case KEY_NUM6:
					if (menuIndex == 0)
						menuIndex = 1;
					break;
				case KEY_LEFT:
				case KEY_NUM4:
					if (menuIndex == 1)
						menuIndex = 0;
					break;
			}
			break;
		case GAME_FINAL_PHASE:
			switch (keyCode) {
				case KEY_RIGHTSOFT:
					GCanvas.state_ZhuanHuan(GCanvas.GAME_MENU);
					GCanvas.menuIndex = -1;
					break;					
				case KEY_LEFSOFT:
				case KEY_FIRE:
				case KEY_NUM5:
					inputLatch = 1;
					// Stage number from the focused row and the group: the first group
					// (toggleValue true) is 0–4, the second 5–9. Example: row 2 in the second
					// group gives 7, which loads only if stageWon is at least 7.
					stageIndex = menuIndex + (!toggleValue ? 5 : 0);
					if (stageIndex <= stageWon){
						GCanvas.state_ZhuanHuan(GCanvas.GAME_LOAD);
					}
					break;
				case KEY_RIGHT:
				case KEY_NUM6:
					toggleValue = false;
					break;
				case KEY_LEFT:
				case KEY_NUM4:
					toggleValue = true;
					break;
				case KEY_DOWN:
				case KEY_NUM8:
					menuIndex = menuIndex <= 3 ? menuIndex + 1 : 0;
					break;
				case KEY_UP:
				case KEY_NUM2:
					menuIndex = menuIndex >= 1 ? menuIndex - 1 : 4;
					break;
			}
			break;
		case GAME_CHOOSE_BACKUP:
			switch (keyCode) {
				case KEY_RIGHTSOFT:
					GCanvas.state_ZhuanHuan(GCanvas.GAME_CHOOSE);
					GCanvas.menuIndex = 0;
					break;
				case KEY_LEFSOFT:
				case KEY_FIRE:
				case KEY_NUM5:
					inputLatch = 1;
					break;
				case KEY_RIGHT:
				case KEY_NUM6:
					menuIndex = menuIndex <= 1 ? menuIndex + 1 : 0;
					break;
				case KEY_LEFT:
				case KEY_NUM4:
					menuIndex = menuIndex >= 1 ? menuIndex - 1 : 2;
					break;
			}
			break;
		case GAME_MAKE_BACKUP:
		case GAME_DELETE_BACKUP:
			switch (keyCode) {
			case KEY_RIGHTSOFT:
				GCanvas.state_ZhuanHuan(GCanvas.GAME_CHOOSE);
				GCanvas.slotMode = 4;
				GCanvas.skipSlot = 4;
				GCanvas.moveDirection = 1;
				GCanvas.menuIndex = 0;
				break;
			case KEY_LEFSOFT:
			case KEY_FIRE:
			case KEY_NUM5:
				inputLatch = 1;
				break;
			case KEY_DOWN:
			case KEY_NUM8:
				// Moves down through slots 0–3 with wrap, jumping over skipSlot once. Example:
				// from 2 with skipSlot 3, the next slot would be 3, so it wraps to 0. The default
				// skipSlot 4 is never reached, so nothing is skipped.
				if (slotMode == 4) {
					menuIndex = menuIndex <= 2 ? menuIndex + 1 : 0;
					if (menuIndex == skipSlot)
						menuIndex = menuIndex <= 2 ? menuIndex + 1 : 0;
					break;
				} else {
					moveDirection = 1;
					break;
				}
			case KEY_UP:
			case KEY_NUM2:
				if (slotMode == 4) {
					menuIndex = menuIndex >= 1 ? menuIndex - 1 : 3;
					if (menuIndex == skipSlot)
						menuIndex = menuIndex >= 1 ? menuIndex - 1 : 3;
					break;
				} else {
					moveDirection = 0;
					break;
				}
			}
			break;
		case GAME_READ_BACKUP:
			switch (keyCode) {
			case KEY_RIGHTSOFT:
				GCanvas.state_ZhuanHuan(GCanvas.GAME_CHOOSE);
				name_point = 0;
				GCanvas.slotMode = 4;
				GCanvas.skipSlot = 4;
				GCanvas.moveDirection = 1;
				menuIndex = -1;
				break;
			case KEY_LEFSOFT:
			case KEY_FIRE:
			case KEY_NUM5:
				// Confirming a slot arms a one-time board restore for the next loading screen and
				// starts from stage 0.
				isRecord=true;
				inputLatch = 1;
				stageIndex = 0;
				break;
			case KEY_RIGHT:
			case KEY_NUM6:
				// Left and right move the profile slot 0–3 with wrap, and also move menuIndex.
				name_point++;
				if(name_point > 3)
					name_point = 0;
				if (slotMode == 4) {
					menuIndex = menuIndex <= 2 ? menuIndex + 1 : 0;
					if (menuIndex == skipSlot)
						menuIndex = menuIndex <= 2 ? menuIndex + 1 : 0;
					break;
				} else {
					moveDirection = 1;
					break;
				}
			case KEY_LEFT:
			case KEY_NUM4:
				name_point--;
				if(name_point < 0)
					name_point = 3;
				if (slotMode == 4) {
					menuIndex = menuIndex >= 1 ? menuIndex - 1 : 3;
					if (menuIndex == skipSlot)
						menuIndex = menuIndex >= 1 ? menuIndex - 1 : 3;
					break;
				} else {
					moveDirection = 0;
					break;
				}
			}
			break;
		case GAME_NEW_BACKUP:
			switch (keyCode) {
			case KEY_RIGHTSOFT:
				GCanvas.state_ZhuanHuan(previousState);
				name_point = 0;
				menuIndex = 1;
				break;
			case KEY_LEFSOFT:
				// Saving here writes the profile. Modes 0 and 2 then go straight to loading, and
				// mode 1 opens the stage list first.
				GCanvas.saveFlag = 1;
				saveRole();
				switch (gameType) {
					case 0:
						state_ZhuanHuan(GAME_LOAD);
						break;
					case 1:
						state_ZhuanHuan(GAME_FINAL_PHASE);
						break;
					case 2:
						state_ZhuanHuan(GAME_LOAD);
						break;
				}
				break;
			}
			break;
		}
	}

	@Override
	public void keyReleased(int keyCode) {
		Log.d("leidian", "keyReleased = " + keyCode);
		keyP = 999999;
		inputLatch = 0;
		saveFlag = 0;
		switch (state) {
		case GAME_CG:
			if (stateTick > 3) {
				GCanvas.stateTick = 0;
				menuIndex = -1;
				GCanvas.state_ZhuanHuan(GCanvas.GAME_MENU);

			}
			break;
		case GAME_MENU:
			switch (keyCode) {
				case KEY_LEFSOFT:
				case KEY_FIRE :
				case KEY_NUM5 :
					switch (menuIndex) {
						case 0:
							// Starting a game first reloads purchase data from storage, so a
							// purchase recorded by save() is applied before mode selection.
							load();
							GCanvas.state_ZhuanHuan(GCanvas.STATE_INIT);
							break;
						case 1:// 更多游戏
							GameInterface.viewMoreGames(QiaoLiang.getActivity());
							break;
						case 2:// 游戏设置
							GCanvas.state_ZhuanHuan(GCanvas.GAME_CHOOK);
							break;
						case 3:// 游戏帮助
							GCanvas.state_ZhuanHuan(GCanvas.GAME_HELP);
							break;
						case 4:
							QiaoLiang.getActivity().showExit();
							break;
						case 5:// 游戏关于
							GCanvas.state_ZhuanHuan(GCanvas.GAME_ABOUT);
							break;
					}
					break;
			}
			break;
		case GAME_PALY_MENU:
			switch (keyCode) {
				case KEY_LEFSOFT:
				case KEY_FIRE:
				case KEY_NUM5 :
					switch (menuIndex) {
						case 0:
							setInfor("close");
							chessState.controlMedia(0, 1);
							chessState.controlMedia(MediaManager.STATIC_SOUND_TYPE_LOSE, 0);
							GCanvas.state_ZhuanHuan(GCanvas.GAME_PLAY);
							break;
						case 1:
							setInfor("close");
							GCanvas.state_ZhuanHuan(GCanvas.GAME_HELP);
							break;
						case 2:
							// Saving is allowed only when Time.endResult is 2 and Time.turn is not
							// 1. The slot's snapshot goes into saveByte, saveRole persists it, and
							// a confirmation entry is queued. Otherwise a message is sent to the
							// activity.
							if (Time.endResult == 2&&Time.turn!=1) {
								switch (gameType) {
									case 0:
										saveChess(name_point);
										break;
									case 1:
										saveChess(name_point);
										break;
								}
								saveRole();
								GraphicsHelper.addEntry(353, 410, 17, -1, 5, 0, 0, 100);
							} else {
								setInfor("当前状态不能保存");

							}
							break;
						case 3:
							setInfor("close");
							GCanvas.state_ZhuanHuan(GCanvas.GAME_CHOOK);
							break;
						case 4:
							setInfor("close");
							menuIndex = -1;
							// Quitting to the main menu resets the result and elapsed time, frees
							// game images, clears queued entries and saves the profile.
							Time.endResult = 2;
							chessState.elapsedTime=0;
							for (int i = 0; i < GraphicsHelper.nameImage.length; i++)
								GraphicsHelper.releaseGameImage(i);
							GCanvas.state_ZhuanHuan(GCanvas.GAME_MENU);
							GraphicsHelper.clearEntries();
							GCanvas.saveRole();
							break;
					}
					break;
			}
			break;
		case GAME_PLAY:
			switch (keyCode) {
				case KEY_LEFSOFT:
					if(Music)
						chessState.playMusic(4);
					menuIndex = -1;
					state_ZhuanHuan(GAME_PALY_MENU);
					break;
			}
			break;
		case GAME_MENU_PAUSE:
			GameMIDlet.exitApp();
			break;
		case GAME_CHOOSE:
			switch (keyCode) {
				case KEY_LEFSOFT:
				case KEY_FIRE :
				case KEY_NUM5 :
					if(!isBuyCDK&&menuIndex == 1)
					{
						break;
					}
					// Records the chosen mode before opening the slot picker, which reads gameType
					// to decide where a slot leads. The same purchase check as in keyPressed
					// blocks mode 1.
					gameType = (byte) menuIndex;
					GCanvas.state_ZhuanHuan(GAME_READ_BACKUP);
					menuIndex = 0;
					break;
			}
			break;
		case GAME_READ_BACKUP:
			switch (keyCode) {
			case KEY_LEFSOFT:
			case KEY_FIRE:
			case KEY_NUM5:
				GCanvas.boardStyle = slotMode;
				// stageWon restarts at 0 here; loadChess may restore the saved value on the
				// loading screen.
				GCanvas.stageWon = 0;
				switch (GCanvas.gameType) {
					case 0:
							// A slot that was saved before goes straight to loading; an unused
							// slot goes to name entry first.
							if (load[name_point])
							{
								GCanvas.state_ZhuanHuan(GCanvas.GAME_LOAD);
							}
							else{	
								GCanvas.state_ZhuanHuan(GCanvas.GAME_NEW_BACKUP);
							}
						break;
					case 1:
							if (load[name_point])
							{
								GCanvas.state_ZhuanHuan(GCanvas.GAME_LOAD);
							}
							else{	
								GCanvas.state_ZhuanHuan(GCanvas.GAME_NEW_BACKUP);
							}
						break;
					case 2:
							if (load[name_point])
							{
								GCanvas.state_ZhuanHuan(GCanvas.GAME_LOAD);
							}
							else{	
								GCanvas.state_ZhuanHuan(GCanvas.GAME_NEW_BACKUP);
							}
						break;
						
				}
				GCanvas.moveDirection = 1;
				GCanvas.slotMode = 4;
				menuIndex = 0;
				break;
			}
			break;
		}

	}

	/**
	 * Posts a text command to the activity's handler under the key "str": "close", or a message to
	 * show.
	 */
	private void setInfor(String str) {
		Message mesage = new Message();
		android.os.Bundle b = new android.os.Bundle();
		b.putString("str", str);
		mesage.setData(b);
		QiaoLiang.getActivity().myHandler.sendMessage(mesage);
	}

	/**
	 * Posts a "buy" command with the type and id values to the activity's handler.
	 */
	private void buyHandler(int titile,int mes) {
		Message mesage = new Message();
		android.os.Bundle b = new android.os.Bundle();
		b.putString("str", "buy");
		b.putInt("type", titile);
		b.putInt("id", mes);
		mesage.setData(b);
		QiaoLiang.getActivity().myHandler.sendMessage(mesage);
	}

	/**
	 * Draws the queued GraphicsHelper units in depth order, then empties the queue, so units must
	 * be queued again on every frame.
	 */
	private void drawSome(Graphics g) {
		sortUnits();
		for (int i = 0; i < GraphicsHelper.unitCount; i++) {
			GraphicsHelper.drawUnit(g, GraphicsHelper.unitOrder[i]);
		}
		GraphicsHelper.unitCount = 0;
	}

	// insertion sort of the draw order by depth
	private void sortUnits() {
		for (int k = 1; k < GraphicsHelper.unitCount; k++) {
			if (GraphicsHelper.shapeDelay[GraphicsHelper.unitOrder[k]] < GraphicsHelper.shapeDelay[GraphicsHelper.unitOrder[k - 1]]) {
				int unit = GraphicsHelper.unitOrder[k];
				int j = k - 1;
				do {
					GraphicsHelper.unitOrder[j + 1] = GraphicsHelper.unitOrder[j];
				} while (--j >= 0 && GraphicsHelper.shapeDelay[unit] < GraphicsHelper.shapeDelay[GraphicsHelper.unitOrder[j]]);
				GraphicsHelper.unitOrder[j + 1] = unit;
			}
		}
	}

	private void deleteSave() {
		try {
			RecordStore.deleteRecordStore("save");
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Restores a slot's board snapshot from saveByte at base id × 100. Mode 0 uses offsets 1–49,
	 * with marker byte 49. Mode 1 uses offset 0 and 51–99, with marker byte 99: 1 is a full
	 * snapshot, 2 is stage progress only, 0 is nothing. Returns true only when a full snapshot was
	 * decoded; false paths still reset the cursor, and for marker 2 they restore progress.
	 */
	public boolean loadChess(int id) {
		if (gameType == 0) {
			if (saveByte[id * 100 + 49] != 1) {
				Time.ChessX = 5;
				Time.ChessY = 8;
				return false;
			}
		} else if (gameType == 1) {
			if (saveByte[id * 100 + 99] == 2) {
				stageWon = saveByte[id * 100];
				stageIndex = saveByte[id * 100 + 94];
				chessState.comp_oldx = saveByte[id * 100 + 87];
				chessState.oldY = saveByte[id * 100 + 88];
				Time.SelectChess = 32;
				Time.lastSelectChess = 32;
				chessState.lastMovedChess = 32;
				Time.ChessX = 5;
				Time.ChessY = 8;
				stageIndex = saveByte[id * 100 + 94];
				return false;
			}
			if (saveByte[id * 100 + 99] == 0) {
				Time.SelectChess = 32;
				Time.lastSelectChess = 32;
				chessState.lastMovedChess = 32;
				Time.ChessX = 5;
				Time.ChessY = 8;
				return false;
			}
		}
		switch (gameType) {
		case 0:
			Hint = saveByte[id * 100 + 1] == 1;
			Music = saveByte[id * 100 + 2] == 1;
			hintFlag = saveByte[id * 100 + 3] == 1;
			isHard = saveByte[id * 100 + 4] == 1;
			for (int j = 0; j < Time.ChessOne.length; j++) {
				// Each piece is one byte: the high nibble is its first coordinate and the low
				// nibble its second. For example, 0x59 decodes to 5 and 9. Masking with 0xf undoes
				// the sign extension of negative bytes.
				Time.ChessOne[j][0] = saveByte[id * 100 + 5 + j] >> 4 & 0xf;
				Time.ChessOne[j][1] = saveByte[id * 100 + 5 + j] & 0xf;
			}
			chessState.comp_oldx = saveByte[id * 100 + 37];
			chessState.oldY = saveByte[id * 100 + 38];
			Time.SelectChess = 32;
			Time.lastSelectChess = saveByte[id * 100 + 40];
			chessState.lastMovedChess = saveByte[id * 100 + 41];
			Time.ChessX = 5;
			Time.ChessY = 8;
			stageIndex = saveByte[id * 100 + 44];
			break;
		case 1:
			stageWon = saveByte[id * 100];
			Hint = saveByte[id * 100 + 51] == 1;
			Music = saveByte[id * 100 + 52] == 1;
			hintFlag = saveByte[id * 100 + 53] == 1;
			isHard = saveByte[id * 100 + 54] == 1;
			for (int j = 0; j < Time.ChessOne.length; j++) {
				Time.ChessOne[j][0] = saveByte[id * 100 + 55 + j] >> 4 & 0xf;
				Time.ChessOne[j][1] = saveByte[id * 100 + 55 + j] & 0xf;
			}
			chessState.comp_oldx = saveByte[id * 100 + 87];
			chessState.oldY = saveByte[id * 100 + 88];
			Time.SelectChess = 32;
			Time.lastSelectChess = 32;
			chessState.lastMovedChess = 32;
			Time.ChessX = 5;
			Time.ChessY = 8;
			stageIndex = saveByte[id * 100 + 94];
			break;
		}
		return true;
	}

	/**
	 * Writes the current board and options into the slot's region of saveByte in the layout
	 * loadChess reads, then sets the marker. Only memory changes; saveRole must follow to persist.
	 * Each coordinate must fit in 4 bits (0–15). ChessOne must have at most 32 entries, so the
	 * piece bytes end before offsets 37 and 87.
	 */
	public void saveChess(int id) {
		switch (gameType) {
		case 0:
			saveByte[id * 100 + 1] = (byte) (Hint ? 1 : 0);
			saveByte[id * 100 + 2] = (byte) (Music ? 1 : 0);
			saveByte[id * 100 + 3] = (byte) (hintFlag ? 1 : 0);
			saveByte[id * 100 + 4] = (byte) (isHard ? 1 : 0);
			for (int j = 0; j < Time.ChessOne.length; j++) {
				saveByte[id * 100 + 5 + j] = (byte) ((Time.ChessOne[j][0] << 4) + Time.ChessOne[j][1]);
			}
			saveByte[id * 100 + 37] = chessState.comp_oldx;
			saveByte[id * 100 + 38] = chessState.oldY;
			saveByte[id * 100 + 39] = (byte) Time.SelectChess;
			saveByte[id * 100 + 40] = (byte) Time.lastSelectChess;
			saveByte[id * 100 + 41] = (byte) chessState.lastMovedChess;
			saveByte[id * 100 + 42] = (byte) Time.ChessX;
			saveByte[id * 100 + 43] = (byte) Time.ChessY;
			saveByte[id * 100 + 44] = (byte) stageIndex;
			saveByte[id * 100 + 49] = 1;
			break;
		case 1:
			saveByte[id * 100] = (byte) stageWon;
			saveByte[id * 100 + 51] = (byte) (Hint ? 1 : 0);
			saveByte[id * 100 + 52] = (byte) (Music ? 1 : 0);
			saveByte[id * 100 + 53] = (byte) (hintFlag ? 1 : 0);
			saveByte[id * 100 + 54] = (byte) (isHard ? 1 : 0);
			for (int j = 0; j < Time.ChessOne.length; j++) {
				saveByte[id * 100 + 55 + j] = (byte) ((Time.ChessOne[j][0] << 4) + Time.ChessOne[j][1]);
			}
			saveByte[id * 100 + 87] = chessState.comp_oldx;
			saveByte[id * 100 + 88] = chessState.oldY;
			saveByte[id * 100 + 89] = (byte) Time.SelectChess;
			saveByte[id * 100 + 90] = (byte) Time.lastSelectChess;
			saveByte[id * 100 + 91] = (byte) chessState.lastMovedChess;
			saveByte[id * 100 + 92] = (byte) Time.ChessX;
			saveByte[id * 100 + 93] = (byte) Time.ChessY;
			saveByte[id * 100 + 94] = (byte) stageIndex;
			saveByte[id * 100 + 99] = 1;
			break;
		}
	}

	/**
	 * Records stage progress only: stageWon, stageIndex and marker 2 in the mode-1 layout. The
	 * profile store is rewritten immediately.
	 */
	public static void saveStage(int id) {
		saveByte[id * 100] = (byte) stageWon;
		saveByte[id * 100 + 94] = (byte) stageIndex;
		saveByte[id * 100 + 99] = 2;
		saveRole();
	}

	@Override
	public void showNotify() {
	}

	@Override
	public void hideNotify() {
	}
	boolean isPressed = false;
	private int MkeyHd=-999;
	@Override
	protected synchronized void pointerPressed(int x, int y) {
		this.isPressed = false;
		if (isLoadImg) {
			return;
		}
		switch (state) {
			case GAME_CG:
				if (stateTick >= 70) {
					// Once the title has been shown long enough, any tap acts like a right-soft
					// release and opens the main menu.
					if(isPointAt(x, y,0,0, ScreenX, ScreenY)){
						MkeyHd = -7;
						keyReleased(-7);
					}
				}
				break;
			case GCanvas.GAME_MENU:
				// These rectangles match where drawMenu places each highlight; the last one is the
				// strip at the bottom left, index 5.
				if (isPointAt(x, y, 297, 434, 147, 60) ) {
					menuIndex = 0;
					MkeyHd = -6;
					keyPressed(-6);
				} else if (isPointAt(x, y, 287, 510, 147, 60) ) {
					menuIndex = 1;
					MkeyHd = -6;
					keyPressed(-6);
				} else if (isPointAt(x, y, 296, 585, 147, 60) ) {
					menuIndex = 2;
					MkeyHd = -6;
					keyPressed(-6);
				} else if (isPointAt(x, y, 296, 661, 147, 60) ) {
					menuIndex = 3;
					MkeyHd = -6;
					keyPressed(-6);
				} else if (isPointAt(x, y, 294, 738, 147, 60) ) {
					menuIndex = 4;
					MkeyHd = -6;
					keyPressed(-6);
				}else if (isPointAt(x, y, 0, 786, 138, 120) ) {
					menuIndex = 5;
					MkeyHd = -6;
					keyPressed(-6);
				}	
				break;
			case GCanvas.GAME_PALY_MENU:
				if (isBackMenu) {
					if (isPointAt(x, y, backMenu_X + 52, backMenu_Y + 130, 55, 50)) {
						menuIndex = 4;
						MkeyHd = -6;
						keyPressed(-6);
					}
				} else {
					if (isPointAt(x, y, 166, 280, 147, 60)) {
						menuIndex = 0;
						MkeyHd = -6;
						keyPressed(-6);
					} else if (isPointAt(x, y, 166, 340, 147, 60)) {
						menuIndex = 1;
						MkeyHd = -6;
						keyPressed(-6);
					} else if (isPointAt(x, y, 166, 400, 147, 60)) {
						menuIndex = 2;
						MkeyHd = -6;
						keyPressed(-6);
					} else if (isPointAt(x, y, 166, 460, 147, 60)) {
						menuIndex = 3;
						MkeyHd = -6;
						keyPressed(-6);
					} else if (isPointAt(x, y, 166, 520, 147, 60)) {
						// The fifth row only records focus; pointerReleased opens the exit dialog
						// instead of sending a key.
						menuIndex = 4;
					}
				}
				break;
			case GCanvas.GAME_CHOOK:
				// Left cells (x 245) switch an option on and right cells (x 325) switch it off, in
				// rows at y 345, 433 and 521. The row goes into stateTick before the confirm code
				// is sent, so keyPressed applies toggleValue to that option.
				if (isPointAt(x, y, 245, 345, 91, 91)) {
					stateTick = 0;
					toggleValue = true;
					S_Chook[stateTick] = true;
					MkeyHd = -6; 
					keyPressed(MkeyHd);
				} else if (isPointAt(x, y, 325, 345, 91, 91)) {
					stateTick = 0;
					toggleValue = false;
					S_Chook[stateTick] = false;
					MkeyHd = -6;					
					keyPressed(MkeyHd);
				} else if (isPointAt(x, y, 245, 433, 91, 91)) {
					stateTick = 1;
					toggleValue = true;
					S_Chook[stateTick] = true;
					MkeyHd = -6;					
					keyPressed(MkeyHd);
				} else if (isPointAt(x, y, 325, 433, 91, 91)) {
					stateTick = 1;
					toggleValue = false;
					S_Chook[stateTick] = false;
					MkeyHd = -6;				
					keyPressed(MkeyHd);
				} else if (isPointAt(x, y, 245, 521, 91, 91)) {
					stateTick = 2;
					toggleValue = true;
					S_Chook[stateTick] = true;
					MkeyHd = -6;					
					keyPressed(MkeyHd);
				} else if (isPointAt(x, y, 325, 521, 91, 91)) {
					stateTick = 2;
					toggleValue = false;
					S_Chook[stateTick] = false;
					MkeyHd = -6;					
					keyPressed(MkeyHd);
				}
				break;
			case GCanvas.GAME_HELP:
				if (isPointAt(x, y, 106, 275, 63, 44)) {
					MkeyHd = -2;
					keyPressed(-2);
				}
				break;
			case GCanvas.GAME_PLAY:
				if (isPointAt(x, y, 10, 174, 457, 509)) {
					// Board cells are 51 px squares from (10, 174), numbered from 1. Example: a
					// tap at (120, 300) gives column 110/51+1 = 3 and row 126/51+1 = 3.
					Time.ChessX = (x - 10) / 51 + 1;
					Time.ChessY = (y - 174) / 51 + 1;
					MkeyHd = -5;
					keyPressed(MkeyHd);
				}
				
				break;
			case GAME_CHOOSE:
				if (isPointAt(x, y, 142, 342, 200, 60)) {
					menuIndex = 0;
					MkeyHd = -6;
					keyPressed(MkeyHd);
				} else if (isPointAt(x, y, 142, 430, 200, 60)) {
					menuIndex = 1;
					MkeyHd = -6;
					keyPressed(MkeyHd);
				}
				break;
			case GAME_NEW_BACKUP:
				if (isPointAt(x, y, 136, 341, 204, 60)) {
					// Replaces the activity's content with an Android layout holding a text field
					// and two buttons, all handled by NameInput, and pre-fills the current slot's
					// name.
					QiaoLiang.Activity.setContentView(R.layout.activity_main);
					Button buttonA = (Button)QiaoLiang.Activity.findViewById(R.id.button1);
					Button buttonB = (Button)QiaoLiang.Activity.findViewById(R.id.button2);
					EditText et = (EditText)QiaoLiang.Activity.findViewById(R.id.txt_username);
					et.setText(Hero_name[name_point]);
					NameInput ni = new NameInput(et);
					buttonA.setOnClickListener(ni);
					buttonB.setOnClickListener(ni);
				}
				break;
			case GAME_FINAL_PHASE:
				// The side arrows switch between the two stage groups; the five rows, 70 px apart,
				// select a stage and confirm it in one tap.
				if (isPointAt(x, y, 25, 350, 138, 145)) {
					MkeyHd = -3;
					keyPressed(-3);				
				} else if (isPointAt(x, y, 299, 350, 138, 145)) {
					MkeyHd = -4;
					keyPressed(-4);
				}else if (isPointAt(x, y, 123, 252, 233, 65)) {
							menuIndex = 0;
							MkeyHd = -5;
							keyPressed(-5);							
						} else if (isPointAt(x, y, 123, 322, 233, 65)) {
							menuIndex = 1;
							MkeyHd = -5;
							keyPressed(-5);
						} else if (isPointAt(x, y, 123, 392, 233, 65)) {
							menuIndex = 2;
							MkeyHd = -5;
							keyPressed(-5);
						} else if (isPointAt(x, y, 123, 462, 233, 65)) {
							menuIndex = 3;
							MkeyHd = -5;
							keyPressed(-5);
						} else if (isPointAt(x, y, 123, 532, 233, 65)) {
							menuIndex = 4;
							MkeyHd = -5;
							keyPressed(-5);
						}			
				break;		
			case GAME_READ_BACKUP:
				if (isPointAt(x, y, 182, 331, 51, 51)) {
					name_point = 0;
					menuIndex = 0;
				} else if (isPointAt(x, y, 182, 382, 51, 51)) {
					name_point = 1;
					menuIndex = 1;
				} else if (isPointAt(x, y, 182, 433, 65, 51)) {
					name_point = 2;
					menuIndex = 2;
				} else if (isPointAt(x, y, 182, 484, 51, 51)) {
					name_point = 3;
					menuIndex = 3;
				}
				break;
			
		}
		// The bottom soft-key bars are tested only when no branch above already sent a key. This
		// stops one tap from firing twice.
		if(isPressed==false){
			if (isPointAt(x, y, 0, 768, 170, 80)) {
				// The left bar does nothing on mode selection, the in-game menu and during play;
				// those screens handle it elsewhere.
				if(state == GAME_CHOOSE || state == GAME_PALY_MENU || state == GAME_PLAY ){
					
				}else if(state == GAME_NEW_BACKUP && Hero_name[name_point].equals("")){
					QiaoLiang.Activity.setContentView(R.layout.activity_main);
					Button buttonA = (Button)QiaoLiang.Activity.findViewById(R.id.button1);
					Button buttonB = (Button)QiaoLiang.Activity.findViewById(R.id.button2);
					EditText et = (EditText)QiaoLiang.Activity.findViewById(R.id.txt_username);
					et.setText(Hero_name[name_point]);
					NameInput ni = new NameInput(et);
					buttonA.setOnClickListener(ni);
					buttonB.setOnClickListener(ni);
				}else if(state == GAME_FINAL_PHASE){
							// Pre-selects the current stage before confirming. For example,
							// stageIndex 7 gives row 2, and 7/5 == 1 selects the second group, so
							// confirm computes stage 7 again.
							menuIndex = stageIndex%5;
							if(stageIndex/5 == 1)
							{
								toggleValue =false;
							}
							MkeyHd = -6;
							keyPressed(-6);
				}else {
					MkeyHd = -6;
					keyPressed(-6);
				}
			}
			if (isPointAt(x, y, 310, 768, 170, 80)) {
				if(state == GCanvas.GAME_PLAY){
					// During play the right bar sends the star key code; other screens get right
					// soft.
					MkeyHd = 42;
					keyPressed(42);
				}
				else
				{
					MkeyHd = -7;
					keyPressed(-7);
				}
			}
		}
	}

	/**
	 * Stores a name in the current profile slot; it is persisted with the next saveRole.
	 */
	public static void setName(String name){	
		Hero_name[name_point] = name;	
	}
	
	@Override
	protected void pointerReleased(int x, int y) {
		if(BriviroActivity.isPause)
		{
			if(BriviroActivity.isGuan)
			{
				BriviroActivity.isGuan = false;
				MediaManager.getInstance().playMedia(MediaManager.STATIC_MEDIA_TYPE_BGSOUND);
			}
			isSMS = true;
			BriviroActivity.isPause = false;
			return ;
		}
		switch (state) {
			case GCanvas.GAME_MENU:
				// A menu item commits only if the finger lifts inside the same rectangle whose
				// index was set on press; the highlight is then cleared.
				if (isPointAt(x, y, 297, 434, 147, 60)&& menuIndex==0) {
					keyReleased(MkeyHd);
				} else if (isPointAt(x, y, 287, 510, 147, 60)&& menuIndex==1) {
					keyReleased(MkeyHd);
				} else if (isPointAt(x, y, 296, 585, 147, 60)&& menuIndex==2) {
					keyReleased(MkeyHd);
				} else if (isPointAt(x, y, 296, 661, 147, 60)&& menuIndex==3) {
					keyReleased(MkeyHd);
				} else if (isPointAt(x, y, 294, 738, 147, 60)&& menuIndex==4) {
					keyReleased(MkeyHd);
				}else if (isPointAt(x, y, 0, 786, 138, 120) && menuIndex==5) {
					keyReleased(MkeyHd);
				}		
				menuIndex = -1;
				break;
			case GCanvas.GAME_PALY_MENU:
				if (isBackMenu) {
					// The dialog's left button (offset 52, 130) replays the press, which had set
					// menuIndex 4, so the release quits to the main menu. The right button (offset
					// 176, 130) only closes the dialog.
					if (isPointAt(x, y, backMenu_X + 52, backMenu_Y + 130, 55, 50)) {
						isBackMenu = false;
						keyReleased(MkeyHd);
					} else if (isPointAt(x, y, backMenu_X + 176, backMenu_Y + 130, 55, 50)) {
						isBackMenu = false;
					}
				} else {
					if (isPointAt(x, y, 166, 280, 147, 60)&& menuIndex==0) {
						keyReleased(MkeyHd);
					} else if (isPointAt(x, y, 166, 340, 147, 60)&& menuIndex==1) {
						keyReleased(MkeyHd);
					} else if (isPointAt(x, y, 166, 400, 147, 60)&& menuIndex==2) {
						keyReleased(MkeyHd);
					} else if (isPointAt(x, y, 166, 460, 147, 60)&& menuIndex==3) {
						keyReleased(MkeyHd);
					} else if (isPointAt(x, y, 166, 520, 147, 60)) {
						isBackMenu = true;
					}
					menuIndex = -1;
				}
				break;
			case GCanvas.GAME_CHOOSE:
				if (isPointAt(x, y, 142, 342, 200, 60)&& menuIndex==0) {
					keyReleased(MkeyHd);
				} else if (isPointAt(x, y, 142, 430, 200, 60)&& menuIndex==1) {
					keyReleased(MkeyHd);
				}
				menuIndex = -1;
				break;
			case GCanvas.GAME_PLAY:
				if (isPointAt(x, y, 0, 768, 170, 80)) {
					MkeyHd = -6;
					keyReleased(MkeyHd);
				}				
				break;
			case GAME_READ_BACKUP:
				if (isPointAt(x, y, 0, 768, 170, 80)) {
					MkeyHd = -6;
					keyReleased(MkeyHd);
				}				
				break;
			default:
				// Other screens receive a release of the code from the last press that set MkeyHd,
				// completing the press and release pair.
				keyReleased(MkeyHd);
		}
	}

	/**
	 * Edges are excluded because the comparisons are strict. With the rectangle (10, 174, 457,
	 * 509), x 10 is outside and x 11 is inside.
	 */
	boolean isPointAt(int px, int py, int x, int y, int w, int h) {
		boolean b = false;
		if (px > x && py > y && px < x + w && py < y + h)
			b = true;
		return b;
	}
	/**
	 * Stage list: two pages of five. toggleValue true shows stages 0–4 and false shows 5–9. Stages
	 * up to stageWon use the lit frames of fightZ_2. Example: stageWon 6 on the second page lights
	 * rows 0 and 1 (stages 5 and 6).
	 */
	private void drawFinal(Graphics g) {
		g.setClip(0, 0, ScreenX, ScreenY);
		g.drawImage(Menubg, 0, 0, 0);
		g.drawImage(finalbg, 18, 50, 20);
		if(toggleValue){	
			for(int i=0;i<5;i++)
			{
				if(i<stageWon+1)
					cutImage(g,fightZ_2,123,252+i*70,233,65,i);	
				else
					cutImage(g,fightZ,123,252+i*70,233,65,i);	
			}
		}
		else
		{	
			for(int i=0;i<5;i++)
			{
				if(i+5<stageWon+1)
					cutImage(g,fightZ_2,123,252+i*70,233,65,i+5);	
				else
					cutImage(g,fightZ,123,252+i*70,233,65,i+5);	
			}
		}
	
		// tile counts 0–4 and wraps, which moves the two arrows a few pixels apart and back.
		tile += 1;
		if (tile > 4) {
			tile = 0;
		}

		g.drawImage(arr, 75 - tile, 400,0);
		g.drawImage(arr_2, 349 + tile, 400,0);
		g.drawImage(sure, 0, 848 - sure.getHeight() - 10,Graphics.TOP | Graphics.LEFT);
		g.drawImage(back, 480 - back.getWidth(), 848 - back.getHeight() - 10,Graphics.TOP | Graphics.LEFT);
	}

	private static final String TWO_YUAN = "YOUR_TWO_YUAN_BILLING_CODE";
	private static final String SIX_YUAN = "YOUR_SIX_YUAN_BILLING_CODE";
	/**
	 * Trial length in milliseconds: 3 × 60 × 1000 = 180000. It is the initial mEndTime until
	 * load() replaces it with the stored remaining time.
	 */
	private static final long START_TIME = 3*60*1000;

	private static String shuom_3 = "\u8d70\u9519\u4e00\u6b65\u4e0d\u8981\u7d27\uff0c\u6094\u68cb\u52a9\u4f60\u626d\u8f6c\u4e7e\u5764\uff01\u4fe1\u606f\u8d392\u5143\uff0c\u9700\u53d1\u90011\u6761\u77ed\u4fe1\uff0c2\u5143/\u6761\uff08\u4e0d\u542b\u901a\u4fe1\u8d39\uff09\u3002";
	private static String shuom = "\u806a\u660e\u4f36\u4fd0\u7684\u4eba\u5de5\u667a\u80fd\uff0c\u6700\u65b0\u6700\u5168\u7684\u6b8b\u5c40\u6a21\u5f0f\uff0c\u6fc0\u6d3b\u6e38\u620f\u5373\u53ef\u6311\u6218\uff01\u4fe1\u606f\u8d396\u5143\uff0c\u9700\u53d1\u90011\u6761\u77ed\u4fe1\uff0c6\u5143/\u6761\uff08\u4e0d\u542b\u901a\u4fe1\u8d39\uff09\u3002";
	private static String shuom_2 = "\u806a\u660e\u4f36\u4fd0\u7684\u4eba\u5de5\u667a\u80fd\uff0c\u6700\u65b0\u6700\u5168\u7684\u6b8b\u5c40\u6a21\u5f0f\uff0c\u6fc0\u6d3b\u6e38\u620f\u5373\u53ef\u6311\u6218\uff01\u73b0\u5728\u6fc0\u6d3b\u8fd8\u8d60\u90015\u6b21\u6094\u68cb\u673a\u4f1a\uff0c\u4fe1\u606f\u8d396\u5143\uff0c\u9700\u53d1\u90011\u6761\u77ed\u4fe1\uff0c6\u5143/\u6761\uff08\u4e0d\u542b\u901a\u4fe1\u8d39\uff09\u3002";
	
	/**
	 * start is set once, on the first play frame; send is updated on every play frame. The trial
	 * time used is send − start, compared against mEndTime.
	 */
	private static long start=0;
	private static long send=0;
	private static long mEndTime=START_TIME;
	/**
	 * Allows only one billing request at a time: it is cleared when a dialog opens and set again
	 * in every callback or shortcut.
	 */
	public static boolean isSMS = true;
	public static boolean isBuyCDK = false;
	/**
	 * Set when mode 1 is chosen before purchase; it asks buyTime to start the purchase right away
	 * instead of waiting for the trial to run out.
	 */
	public static boolean isBeforTime = false;
	private static boolean isNowBuy = false;
	public static boolean isUndo = false;
	public static int changeChess = 0;

	// trial timer during play, activation billing and paid undo
	public static void buyTime()
	{		
		if(!isBeforTime && !isBuyCDK && GCanvas.state == GCanvas.GAME_PLAY){
			if(start==0){
				start=System.currentTimeMillis();
			}		
			send = System.currentTimeMillis();
			// Saves during roughly the first 100 ms of every 8-second window of trial time.
			// Example: 16050 ms elapsed gives 50, so it saves. Whether this fires once, several
			// times or not at all in a window depends on frame timing.
			if((send - start) % 8000 <= 100)
			{
				save();
			}
		}
		// && binds tighter than ||. This fires when a request slot is free, the game is unpaid,
		// and either play time has reached mEndTime or the user asked to buy early.
		if(isSMS && !isBuyCDK && (GCanvas.state == GCanvas.GAME_PLAY && send - start >= mEndTime || isSMS && isBeforTime))
		{
			isSMS = false;
			// If the library already reports this item as activated, the purchase is recorded
			// without showing a dialog.
			if(GameInterface.getActivateFlag("000"))
			{
				isBuyCDK = true;
				// changeChess becomes 5 only for an early purchase made outside mode selection; it
				// is saved with the purchase.
				if(isBeforTime && GCanvas.state != GCanvas.GAME_CHOOSE){
					changeChess = 5;
				}
				save();
				isSMS = true;
				return ;
			}
			GameInterface.doBilling(QiaoLiang.getActivity(), true, false, "000", new GameInterface.BillingCallback() {

				@Override
				public void onUserOperCancel(String arg0) {
					isNowBuy = true;
					// A cancel started from mode selection only clears the early-purchase request.
					// A cancel after the trial ran out sends the player back to the main menu and
					// saves the profile. Elapsed time is not reset, so the purchase is offered
					// again on the next play frame.
					if(GCanvas.isBeforTime){
						GCanvas.isBeforTime = false;
					}
					else
					{
						GCanvas.state_ZhuanHuan(GCanvas.GAME_MENU);
						GraphicsHelper.clearEntries();
						GCanvas.saveRole();
					}
					isSMS = true;
				}

				@Override
				public void onBillingSuccess(String arg0) {
					isBuyCDK = true;
					if(GCanvas.isBeforTime && GCanvas.state != GCanvas.GAME_CHOOSE){
						changeChess = 5;
					}
					save();
					isSMS = true;
				}

				@Override
				public void onBillingFail(String arg0) {
					isNowBuy = true;
					if(GCanvas.isBeforTime){
						GCanvas.isBeforTime = false;
					}
					else
					{
						GCanvas.state_ZhuanHuan(GCanvas.GAME_MENU);
						GraphicsHelper.clearEntries();
						GCanvas.saveRole();
					}
					isSMS = true;
				}
			});
		}
		// Paid undo uses a separate billing item. It waits for isSMS, so it never overlaps an
		// activation dialog. Success performs the undo, and every outcome clears the request.
		if(isSMS && GCanvas.state == GCanvas.GAME_PLAY && isUndo)
		{
			isSMS = false;
			GameInterface.doBilling(QiaoLiang.getActivity(), true, true, "001", new GameInterface.BillingCallback() {

				@Override
				public void onUserOperCancel(String arg0) {
					isUndo = false;
					isSMS = true;
				}

				@Override
				public void onBillingSuccess(String arg0) {
					GCanvas.chessState.doUndo();
					isUndo = false;
					isSMS = true;
				}

				@Override
				public void onBillingFail(String arg0) {
					isUndo = false;
					isSMS = true;
				}
			});
		}
	}
}
