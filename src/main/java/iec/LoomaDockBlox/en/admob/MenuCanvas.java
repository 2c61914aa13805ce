/*
 * Runs the game's front-end screens as one Android View: two logo reveals, a loading screen, the
 * main menu, and the option, volume, tools, help, about, score and exit pages. The static status
 * field decides both what onDraw paints and how keyPressed reads a key, and touches are turned
 * into the same key codes by pointerPressed and pointerDragged. The Context constructor starts
 * timeThread with this canvas. showLogo runs the logo covers, calls readGame and switches to
 * Loading, and loadRes decodes the sprite sheets and switches to MainMenu. Starting play builds a
 * GameCanvas, passes it to timeThread, makes it the content view and releases the menu bitmaps.
 */
package iec.LoomaDockBlox.en.admob;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.Vector;

/**
 * Most of the state is static, so status, textOff, the wrapped text and recordStore are shared by
 * every MenuCanvas and outlive any one instance.
 */
public class MenuCanvas extends View{
		
        ///================================== 游戏变量 ===================================
        final static int KEY_NUM0=48;
        /**
         * Abstract key codes that keyPressed and keyRepeated switch on. The digits carry the ASCII
         * codes of '0' to '9', and the navigation and soft keys are negative. These are not
         * Android KeyEvent codes, which only onKeyDown receives.
         */
        final static int KEY_NUM1=49;
        final static int KEY_NUM2=50;
        final static int KEY_NUM3=51;
        final static int KEY_NUM4=52;
        final static int KEY_NUM5=53;
        final static int KEY_NUM6=54;
        final static int KEY_NUM7=55;
        final static int KEY_NUM8=56;
        final static int KEY_NUM9=57;
        final static int KEY_STAR=47;
        final static int KEY_POUND=46;
        /**
         * The touch handlers pass these negative codes into keyPressed.
         */
        final static int KEY_UP = -1;
        final static int KEY_DOWN = -2;
        final static int KEY_LEFT = -3;
        final static int KEY_RIGHT= -4;
        final static int KEY_FIRE = -5;
        final static int SOFT_L = -6;
        final static int SOFT_R = -7;
        final static int SOFT_C = -8;
        final static int SOFT_BACK=-11;
        ///================================= 状态变量 ==================================
        final static int Start=0;
        /**
         * Screen ids. Values 0 to 7 are also main-menu entry ids, so status=menuId opens the
         * chosen entry, and menuId also selects the row drawn from the menuStr sheet. The logo and
         * loading ids lie outside that range.
         */
        final static int ScoreB=1;
        final static int Opt=2;
        final static int About=3;
        final static int Help=4;
        final static int Exit=5;
        final static int Continue=6;                        
        final static int MainMenu=8;
        final static int Loading=33;
        public final static int LOGO1=21;
        public final static int LOGO2=22;
        /**
         * Option ids for the Opt page. Music equals Continue (6), so confirming Music sets status
         * to the volume page, which onDraw and keyPressed handle under case Continue. Tools equals
         * the Tools screen id.
         */
        static final int Music=6;
        static final int Tools=7;  	  
        /**
         * Set by the Context constructor. The no-arg constructor passes it to super, crtImg loads
         * resources through it, and openOptionsDialog casts it to LoomaDockblox.
         */
        static Context GM;
        /**
         * Layout values copied from ScrPos once, when this class is initialized.
         */
        static final int width =ScrPos.width;
        static final int height=ScrPos.height;
        static final int titTopOff =ScrPos.titTopOff;
        static final int eyeX=ScrPos.eyeX;
        static final int eyeY=ScrPos.eyeY;
        static final int menuTopOff=ScrPos.menuTopOff; 
        static final int toolTopOff=ScrPos.toolTopOff;
        static final int BoardW=ScrPos.BoardW; 
        static final int LineH=ScrPos.LineH;  
        static final int textTopOff=ScrPos.textTopOff; 
        static final int textW=BoardW; 
        static final int textH=ScrPos.textH; 
        /**
         * Source text for getSubsection: the help and about pages, and one string per tool page
         * (toolId 0 virStr, 1 bombStr, 2 resetStr, 3 exStr).
         */
        static String aboutStr=ScrPos.aboutStr,
                 helpStr=ScrPos.helpStr,
                 bombStr=ScrPos.bombStr,
                 exStr=ScrPos.exStr,
                 resetStr=ScrPos.resetStr,
                 virStr=ScrPos.virStr;  
      
        /**
         * Number of wrapped lines kept on screen at the end of the scroll range. drawText caps
         * textOff at (lines - leftLines1) * fontHeight on help and about, and uses leftLines2 on
         * the tools page.
         */
        static int  leftLines1=ScrPos.leftLine1,leftLines2=ScrPos.leftLine2;   
        static Typeface font;
        /**
         * Text size in pixels. It is also the line pitch of wrapped text and the size of one
         * scroll step.
         */
        static int fontHeight=20;
        static int MAX_VOLUME=6;
        /**
         * Current screen id. It is static so that the static drawText can branch on it.
         */
        static int status;
        static  Paint paint = new Paint();
        static  Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        static int xIndex = 0;
        /**
         * Line count of the wrapped text that drawText last handled.
         */
        static int strLine=0;
        /**
         * Null until drawText first wraps the matching text.
         */
        static Vector<String> AboutVt=null;
        static Vector<String> HelpVt=null;
        static Vector<String> toolVt=null;
        static int  toolId;
        /**
         * Vertical scroll offset in pixels for the text pages. drawText clamps it, and switching
         * tools or leaving a page resets it to 0.
         */
        static int  textOff=0; 
        /**
         * Used only by getSubsection for measuring. Its size is set to fontHeight, the size
         * drawText draws at, so measured widths match drawn widths.
         */
        static Paint  mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Created when this class initializes, from LoomaDockblox.game, so that field must already
         * hold the activity by then.
         */
        static RecordStore recordStore=new RecordStore(LoomaDockblox.game);
        static Paint loadPaint=new Paint();
	  /**
	   * Tools sprite sheet with four frames side by side, one per toolId. It is static because the
	   * static drawText reads its height.
	   */
	  static Bitmap tools;
         /**
          * Menu bitmaps are set by loadRes and cleared by releaseRes. Screens that draw them work
          * only between those two calls.
          */
         Bitmap menuStr ;
         Bitmap menuSetting ;
         Bitmap menuBack  ;
         /**
          * Size of one row of menuStr, which holds eight rows, one per menu id.
          */
         int menuStrW ;
         int menuStrH ;
         Bitmap menuTitle;   
         Bitmap updownarrow;   
         /**
          * One third of softR's height, because softR holds three rows.
          */
         int softW;
         int softH;
         
         Bitmap volume;
         
         /**
          * Eye animation with two frames stacked vertically; timeThread.EyeFrame selects the
          * frame.
          */
         Bitmap eye;
         Bitmap exit;
         Bitmap softL;
         Bitmap softR;
         
         /**
          * Option labels in a grid of 2 columns by 5 rows. These fields hold the size of one cell.
          */
         Bitmap imageStr;
         int imageStrH;
         int imageStrW;
         /**
          * Touch rectangles computed at the end of loadRes. left and right are the main-menu
          * arrows, middle is the menu label strip, and the soft fields are the two corner buttons.
          */
         int leftX; int leftY;int rightX; int rightY;int middleX; int middleY;
         int leftSoftX; int leftSoftY;int rightSoftX; int rightSoftY;
         int leftW;int leftH;int rightW;int rightH;int middleW;int middleH;
         int leftSoftW;int leftSoftH;int rightSoftW;int rightSoftH;
         
         /**
          * Hit areas for the volume page arrows, each three arrow heights tall.
          */
         int musicleftW;int musicleftH;int musicrightW;int musicrightH;
         int musicsleftX; int musicleftY;int musicrightX; int musicrightY;

         /**
          * Set when a direction is pressed; cleared on release or when a drag leaves the arrow
          * area.
          */
         boolean lpress=false,rpress=false;   
         /**
          * Loading progress counter. drawLoading shows frame loadStep % 3 of the loadstep sheet.
          */
         int loadStep = 0;
         Bitmap load;
         Bitmap loadstep;
         Bitmap allage;
        /**
         * Size of the grid of cover cells laid over each logo.
         */
        public final int LogoCol = ScrPos.LogoCol;
        public final int LogoRow = ScrPos.LogoRow;
        
        public Bitmap Logo1,Logo2;
        /**
         * Threshold for each logo cell. A cell is painted over while its value is at most top.
         */
        public int[][] LogoArray = new int[LogoRow][LogoCol] ;
        /**
         * Cover level that showLogo steps. A higher value covers more cells.
         */
        public int top = 0;
        /**
         * Added to every touch coordinate before hit testing. Nothing in this class changes them
         * from 0.
         */
        int tcOffX = 0, tcOffY = 0;
        /**
         * True between gestures. onTouchEvent clears it on ACTION_DOWN so the press is handled
         * once, and drags are tracked until ACTION_UP sets it again.
         */
        boolean booltouch = true;
        /**
         * Builds a menu that starts directly in Loading, without logo images and without starting
         * timeThread. It reuses the static GM, so a Context constructor must have run before it.
         */
        public MenuCanvas(){
                super(GM);
                menuId=0;
                optId=Music;
                toolId=0;
        		// Chooses the loading art by exact screen height. Any height that matches none of
        		// the three uses the 480 variant.
        		if(ScrPos.height==LoomaDockblox.game.height1){
        			load = crtImg(GM,R.drawable.loading427);
        		}else if(ScrPos.height==LoomaDockblox.game.height3){
        			load = crtImg(GM,R.drawable.loading533);
        		}else if(ScrPos.height==LoomaDockblox.game.height4){
        			load = crtImg(GM,R.drawable.loading569);
        		}
        		else{
        			load = crtImg(GM,R.drawable.loading480);
        		}
        		loadstep=crtImg(GM,R.drawable.loadinglogo);
                allage = crtImg(GM,R.drawable.allage);
                // In Loading, onDraw draws only drawLoading, which needs just load and loadstep.
                // Everything else waits for loadRes.
                status=Loading;
        }
        /**
         * Entry constructor. It records the Context, prepares both logos and the loading art, and
         * hands this canvas to timeThread.
         */
        public MenuCanvas(Context comp){
                super(comp);
                GM=comp;
                // Each logo cell gets a random threshold, so cells appear and vanish in a
                // scattered order as showLogo moves top.
                for (int l=LogoCol-1; l >=0; l--) {
                        for (int k=LogoRow-1; k >=0; k--) {
                                LogoArray[k][l] = GameCanvas.getRandom(GameCanvas.rdm, 15); 
                        }
                }
                Logo1 = crtImg(GM,R.drawable.logo1);
                Logo2 = crtImg(GM,R.drawable.logo2);
                allage = crtImg(GM,R.drawable.allage);
                menuId=0;
                optId=Music;
                toolId=0;
        		if(ScrPos.height==LoomaDockblox.game.height1){
        			load = crtImg(GM,R.drawable.loading427);
        		}else if(ScrPos.height==LoomaDockblox.game.height3){
        			load = crtImg(GM,R.drawable.loading533);
        		}else if(ScrPos.height==LoomaDockblox.game.height4){
        			load = crtImg(GM,R.drawable.loading569);
        		}
        		else{
        			load = crtImg(GM,R.drawable.loading480);
        		}
        		loadstep=crtImg(GM,R.drawable.loadinglogo);
                // While a logo shows, onTouchEvent passes touches straight to View, and onDraw
                // skips the background, title and soft keys.
                status=LOGO1;
                // The canvas is registered before start so timeThread has it from its first run.
                // If either step throws, the exception is printed and construction still
                // completes.
                try {			
        			LoomaDockblox.timeThread.menuCanvas=this;
        			LoomaDockblox.timeThread.start();
        		} catch (Exception e) {
        			e.printStackTrace();
        		}
        }
        
        /**
         * Takes a width and height, not a corner: setClip(g,10,20,30,40) clips to x 10..40 and y
         * 20..60. It narrows the current clip, and the next draw helper's restore removes it.
         */
        static void setClip(Canvas g,int x1,int y1,int x2, int y2)
        {	
        	g.clipRect(x1,y1,x1+x2,y1+y2);
        }
        static void setColor(Paint pa,int s0,int s1 ,int s2){
                pa.setColor(Color.WHITE);
        	pa.setColor(Color.rgb(s0,s1,s2));
        	
        }
        static void setColor(Paint pa,int s0){
                pa.setColor(Color.WHITE);
                pa.setColor(s0);                
        }
        
        /**
         * Every draw helper draws, then restores the canvas and saves it again. That drops any
         * clip set since the last save, so each setClip applies to exactly one following draw.
         * Callers must already hold a saved state for restore to pop, as onDraw does. Drawing a
         * sheet at an offset inside a one-frame clip is how every sprite sheet here shows a single
         * frame.
         */
        static void drawImage(Canvas g ,Paint pa, Bitmap bm, int x1 ,int y1,int blo){
        	g.drawBitmap(bm, x1, y1, pa);
        	g.restore();
        	g.save();
		    }
        static void drawImage(Canvas g , Bitmap bm, int x1,int y1,Paint pa) {
	            g.drawBitmap(bm, x1, y1, pa); 
	            g.restore();
        	    g.save();
		    
		}
        /**
         * y is the text baseline, as with Canvas.drawText.
         */
        static void drawString(Canvas g ,Paint tpa, String s,int tcoordx, int tcoordy,int tr){
        	    g.drawText(s,tcoordx, tcoordy, tpa);
        	    g.restore();
        	    g.save(); 
        	    }
        static void drawString(Canvas g ,String s,int tcoordx, int tcoordy,Paint tpa){
        		   g.drawText(s,tcoordx, tcoordy, tpa);
        		   g.restore();
        		    g.save(); 
        		    }
        /**
         * Converts x, y, width and height into the left, top, right and bottom that
         * Canvas.drawRect expects.
         */
        static void drawRect(Canvas g , Paint pa,int x ,int y ,int w, int h){
	            g.drawRect(x,y,x+w,y+h,pa);
	            g.restore();
        	    g.save();
	            }                                        
        static void drawRect(Canvas g ,int x ,int y ,int w, int h,Paint pa){
	            g.drawRect(x,y,x+w,y+h,pa);
	            g.restore();
        	    g.save();
        	    }
        
        
       
        /**
         * Handles only the hardware Back and volume keys and returns true for every key, so no key
         * reaches the default handling. Menu navigation goes through keyPressed instead.
         */
        @Override
        public boolean onKeyDown (int i, KeyEvent event) {
                switch (i) {
					// Back asks for confirmation instead of leaving at once.
					case KeyEvent.KEYCODE_BACK:{ 
						openOptionsDialog();
						break;
					}
					case KeyEvent.KEYCODE_VOLUME_UP:
						 {
					// VOLUME is kept between 0 and MAX_VOLUME (6). The player gets VOLUME*100/MAX_VOLUME
					// percent, truncated, so 4 gives 66.
					if(ScrPos.VOLUME<MAX_VOLUME) {
						ScrPos.VOLUME++;
					}
                    // Redraws so the volume page shows the new bar count.
                    this.postInvalidate();
                    LoomaDockblox.setVolume(LoomaDockblox.mediaPlayer,ScrPos.VOLUME*100/MAX_VOLUME);
					break;
							 }
					case KeyEvent.KEYCODE_VOLUME_DOWN:
						 {
					if(ScrPos.VOLUME>0) {
						ScrPos.VOLUME--;
					}
                     this.postInvalidate();
                     LoomaDockblox.setVolume(LoomaDockblox.mediaPlayer,ScrPos.VOLUME*100/MAX_VOLUME);
					break;
							 }
                }
                return true;
        }

      /**
       * Yes calls onDestroy on the activity held in GM. No only closes the dialog.
       */
      public void openOptionsDialog()
      {
          new AlertDialog.Builder(GM)

         .setTitle("Looma Dockblox v1.0")
        .setIcon(R.drawable.icon)

       .setMessage("You sure you want to exit the game?")

    .setPositiveButton("Yes",

    new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialoginterface, int i) {

        	((LoomaDockblox) GM).onDestroy();
                }

    })
      .setNegativeButton("No",

    new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialoginterface, int i) {

    
                }

    })

              .show();

     }
        /**
         * Sets the full-screen clip and saves that state first, because every draw helper restores
         * to it. After the black fill, paint is switched to white, which the logo screens use for
         * their background and cell covers. Background and title are drawn before the page body,
         * and soft keys after it so they stay on top.
         */
        @Override
       protected void onDraw(Canvas g) {
        	    setClip(g,0,0,width,height);
                g.save();
        		    paint.setColor(Color.BLACK);
        		    paint.setStyle(Paint.Style.FILL);
        		    textPaint.setTextSize(20);
                  drawRect(g,0, 0, width, height, paint);
                paint.setColor(Color.WHITE);

                paint.setTextSize(20);
                if(status!=LOGO1&&status!=LOGO2){                        
                        drawBack(g);
                    if(status!=MainMenu&&status!=Loading){
                             drawTitle(g);
                            }
                    }
                
                
                
                switch(status){ 
                    case ScoreB: {
                            					
                            // Header baseline sits 3/14 of the title sheet's height below
                            // titTopOff. For example, with titTopOff 40 and a sheet 140 high, y =
                            // 40 + 30 = 70.
                            int y = titTopOff + menuTitle.getHeight() * 3 / 14;                          
                            int x =(width-BoardW)/2;
                            setColor(textPaint, 255, 0, 0);
                            drawString(g, "Name", x, y,textPaint);
                            drawString(g, "Score",  width / 2+20, y,textPaint);
                            y += LineH;

                            // Rows with a score of 0 are skipped but still advance y, so each rank
                            // keeps its place. Scores {500,0,300} draw rows 1 and 3 and leave row
                            // 2 blank.
                            for ( int i = 0; i < GameDatas.Scores.length; i++ ) {
                                    if (GameDatas.Scores[i]!= 0) {
                                    drawString(g, (i + 1) + " . "+GameDatas.Names[i],x , y,textPaint);
                                    drawString(g, "" + GameDatas.Scores[i],width / 2+20, y,textPaint);
                                    }
                                        y += LineH;
                            }
                            break;
                    }
                    case Opt:
            		{
                        // Two option rows, two cell heights apart, starting two cells above the
                        // screen middle. For height 480 and 30 px cells, they sit at y 180 and
                        // 240.
                        int imageStrH=imageStr.getHeight()/5;
                        int imageStrW=imageStr.getWidth()/2;
                        int y;
                        y=(height/2-imageStrH*2);
                        // The entry matching optId is taken from column 1 and the other entry from
                        // column 0. The first row uses sheet row 3 and the second row uses sheet
                        // row 4.
                        if(optId==Music)
                        {
                                 setClip(g, (width - imageStrW) / 2, y, imageStrW, imageStrH);
                                drawImage(g, imageStr, (width - imageStrW) / 2-imageStrW,y-imageStrH*3,paint);
                                y+= imageStrH*2;
                                 setClip(g, (width - imageStrW) / 2, y, imageStrW, imageStrH);
                                drawImage(g, imageStr, (width - imageStrW) / 2,y-imageStrH*4,paint);
                        }
                        else if(optId==Tools){
                                setClip(g, (width - imageStrW) / 2, y, imageStrW, imageStrH);
                                drawImage(g, imageStr, (width - imageStrW) / 2,y-imageStrH*3,paint);
                                y+= imageStrH*2;
                                setClip(g, (width - imageStrW) / 2, y, imageStrW, imageStrH);
                                drawImage(g, imageStr, (width - imageStrW) / 2-imageStrW,y-imageStrH*4,paint);

                        }
            				break;
            		}
                                        
                    case  Continue:
                    {
                        // Volume page: two arrows around MAX_VOLUME bars. The volume sheet has two
                        // frames stacked vertically.
                        int str_volumeH=volume.getHeight()/2;
                        int str_volumeW=volume.getWidth();
                         int str_lw=updownarrow.getWidth()/2;
                         int str_lh=updownarrow.getHeight();
                         int x,y;
                         // The left arrow shows frame 0. The right arrow is drawn half a sheet
                         // left of its clip so that frame 1 shows.
                         x=width/2-str_volumeW*4-str_lw*2;
                         y=height/2+(str_volumeH-str_lh)/2;
                         setClip(g, x,y,str_lw, str_lh);
                         drawImage(g, updownarrow, x,y,paint);
                         x=width/2+str_volumeW*4+updownarrow.getWidth()/2;
                         setClip(g, x,y,str_lw, str_lh);
                         drawImage(g, updownarrow, x-str_lw,y,paint);
                         
                        // Bar s starts at width/2 + s*1.5*w - 4.25*w. With w = 8, bar 0 is at
                        // width/2-34 and bar 5 at width/2+26. Bars below VOLUME use the top frame
                        // and the rest use the lower frame.
                        for(int s=MAX_VOLUME-1;s>=0;s--){
                                         setClip(g, width/2+s*3*str_volumeW/2-str_volumeW*17/4, height/2, str_volumeW, str_volumeH);
                                        if(s<ScrPos.VOLUME){
                                                drawImage(g, volume, width/2+s*3*str_volumeW/2-str_volumeW*17/4, height/2,paint);
                                                }
                                        else{
                                                drawImage(g, volume,width/2+s*3*str_volumeW/2-str_volumeW*17/4,height/2-str_volumeH ,paint);
                                                }
                            }
                        break;    
                    }
                    // The sheet is placed so that frame toolId lands in the centred clip. With
                    // width 480, frame width 40 and toolId 2, x = 240 - 20 - 80 = 140, and frame 2
                    // starts at 140+80 = 220 = (480-40)/2.
                    case Tools:{
                        int str_toolW=tools.getWidth()/4;
                         int str_toolH=tools.getHeight();
                         
                         int str_lw=updownarrow.getWidth()/2;
                         int str_lh=updownarrow.getHeight();
                         int x,y;
                         x=width/2-str_toolW-str_lw*2;
                         y=toolTopOff+(str_toolH-str_lh)/2;
                         setClip(g, x,y,str_lw,str_lh);
                         drawImage(g, updownarrow, x,y,paint);
                         x=width/2+str_toolW+updownarrow.getWidth()/2;
                         setClip(g, x,y,str_lw,str_lh);
                         drawImage(g, updownarrow, x-str_lw,y,paint);
                        setClip(g, (width-str_toolW)/2, toolTopOff, str_toolW, str_toolH);
                         
                         drawImage(g, tools, width/2-(toolId*2-3)*str_toolW/2-tools.getWidth()/2, toolTopOff,paint);
                        // Resets the clip to the full screen so the following text draw is not
                        // limited to the icon area.
                        setClip(g, 0, 0,width,height);
                        drawText(g);

                        
                    	break;
                    }  
                    case Help:
                    case About:                	
						drawText(g);
						break;
                    
                    // Centres the exit image under a full-screen clip.
                    case Exit:
                    	setClip(g, 0, 0, width, height);
                        drawImage(g, exit, (width-exit.getWidth())/2, (height-exit.getHeight())/2,paint);
                    	break;
                    // The eye frame comes from timeThread.EyeFrame, and the label shows menuStr
                    // row menuId.
                    case MainMenu:{                            
                    	
                         int str_w=menuStr.getWidth();
                         int str_h=menuStr.getHeight()/8;
                         int eqw=eye.getWidth();
                         int eqh=eye.getHeight()/2;
                         setClip(g, eyeX,eyeY,eqw,eqh);
                         drawImage(g, eye, eyeX,eyeY-LoomaDockblox.timeThread.EyeFrame*eqh,paint);
                         setClip(g, (width-str_w)/2,menuTopOff,str_w,str_h);
                         drawImage(g, menuStr, (width-str_w)/2,menuTopOff-menuId*str_h,paint);
                         
                         
                        int updownarrowH = updownarrow.getHeight();
                        int updownarrowW = updownarrow.getWidth()/2;
                        // Arrows sit one arrow width either side of the label. With label width
                        // 200, arrow width 20 and screen 480, the left arrow is at 120 and the
                        // right arrow at 120+60+200 = 380.
                        int x=(width-str_w)/2-updownarrowW*2;
                        int y=menuTopOff+(str_h-updownarrowH)/2;
                         setClip(g, x,y,updownarrowW,updownarrowH);
                         drawImage(g, updownarrow, x,y,paint);                        
                        
                         x=x+updownarrowW*3+str_w;
                         setClip(g, x,y,updownarrowW,updownarrowH);
                         drawImage(g, updownarrow, x-updownarrowW,y,paint);
                         
                    	break;
                    }
                    
                    // White background, then the logo, then a white rectangle over each cell whose
                    // threshold is at most top. At low top most of the logo shows; at high top
                    // most of it is hidden.
                    case LOGO1:
                    {
                        drawRect(g,0, 0, width, height,paint);
                        int x=(width-Logo1.getWidth())/2;
                        int y=(height-Logo1.getHeight())/2;
                        drawImage(g, Logo1, x, y,paint);
                        for (int l=LogoCol-1; l >=0; l--) {
                                for (int k=LogoRow-1; k >=0; k--) {
                                        if ( LogoArray[k][l]<= top) {                                                                                
                                                // The extra pixel in each cell size covers gaps that
                                                // integer division leaves between neighbouring
                                                // cells.
                                                drawRect(g, x+Logo1.getWidth()*l/LogoCol,y+Logo1.getHeight()*k/LogoRow,
                                                        Logo1.getWidth()/LogoCol+1, Logo1.getHeight()/LogoRow+1,paint);
                                        }
                                }
                        } 
                        break;
                    }
                    case LOGO2:
                    {
                        drawRect(g,0, 0, width, height,paint);
                        int x=(width-Logo2.getWidth())/2;
                        int y=(height-Logo2.getHeight())/2;
                        drawImage(g, Logo2,x, y,paint);
                        for (int l=LogoCol-1; l >=0; l--) {
                                for (int k=LogoRow-1; k >=0; k--) {
                                        if ( LogoArray[k][l]<= top) {                                                                                
                                                drawRect(g, x+Logo2.getWidth()*l/LogoCol,y+Logo2.getHeight()*k/LogoRow,
                                                        Logo2.getWidth()/LogoCol+1, Logo2.getHeight()/LogoRow+1,paint);
                                        }
                                }
                        } 
                        break;
                    }
                    case Loading:{                     
                    	drawLoading(g);
                    	break;
                    	}
                }
                // Soft keys appear on every menu page but not on the logo or loading screens.
                if(status!=LOGO1&&status!=LOGO2&&status!=Loading){
                drawSoft(g);
                }

        
        }
        
		/**
		 * Any release clears both press flags and repaints.
		 */
		protected  void keyReleased(int keyCode)
		{
			rpress=false;
			lpress=false;
			this.postInvalidate();
			
		}
		/**
		 * Held Up or Down scrolls one fontHeight per repeat on the text pages, with a pauseFor(50)
		 * after each step. drawText floors textOff at 0.
		 */
		protected  void keyRepeated(int keyCode)
		{
			if(status==Help||status==About||status==Tools){
	            switch (keyCode) {
	      		case KEY_UP:
			        	{
			        		this.postInvalidate();
			        		textOff-=fontHeight;
			        		LoomaDockblox.timeThread.pauseFor(50);
			        	break;
			        	}
					case KEY_DOWN:
					{
						this.postInvalidate();
						if(status==Help||status==About){
		            		textOff+=fontHeight;        		
		            	}
				            	
						if(status==Tools){
							textOff+=fontHeight;
						}
                    	LoomaDockblox.timeThread.pauseFor(50);
					break;
						
					}
	            	}
			}		
		}
		/**
		 * Dispatches one abstract key. For every screen except the main menu, Left and Right first
		 * set the press flags; then only the branch for the current status runs.
		 */
		protected  void keyPressed(int keyCode)
		{
                       if(status != MainMenu) {
				switch (keyCode) {
                                case KEY_LEFT:{ lpress=true; break;}
                                case KEY_RIGHT: {rpress=true;break;}
				}
				}
			               
                    // Down steps Start, Continue (only when a save exists), Tools, ScoreB, Opt,
                    // About, Help, Exit and back to Start; Up walks the same ring backwards. The
                    // default ++ and -- cover the ScoreB-to-Exit run, whose ids are consecutive.
                    if(status==MainMenu) { 	        	
		            	 switch (keyCode) {
					case SOFT_L:
					case KEY_FIRE:
					{
						// The Exit entry ends the activity immediately. menuId is reset first so a
						// later menu opens on Start.
						if(menuId==Exit){
							menuId=Start;
							LoomaDockblox.game.finish();
							return;
						}
						// Opens the chosen entry. The inner switch still reads the menu id from
						// status.
						status=menuId;
						switch (menuId) {
							case Start:
							case Continue:
							case Tools:
							{
								// For the play entries, GameCanvas.status is set to STILL before
								// the new canvas is built. The menu then hands over: it clears the
								// game data, points timeThread at the new canvas in Game mode,
								// swaps the content view, clears MC and releases the menu bitmaps.
								// status is left at Start.
								GameCanvas.status=GameCanvas.STILL;
								switch (status) {
									case Start:
										LoomaDockblox.GC=new GameCanvas(false);
										break;
									case Continue:
										LoomaDockblox.GC=new GameCanvas(GameDatas.gf);
										break;
									case Tools:
										LoomaDockblox.GC=new GameCanvas(true);
										break;
								}
								status=Start;
								LoomaDockblox.gameDatas.clear();
								LoomaDockblox.timeThread.gameCanvas=LoomaDockblox.GC;
								LoomaDockblox.timeThread.status=LoomaDockblox.timeThread.Game;
								LoomaDockblox.game.setContentView(LoomaDockblox.GC);
								LoomaDockblox.MC=null;
								releaseRes();
								break;
							}
							case ScoreB:
							{
								// Loads the stored table before the score page is painted.
								readScore();
								break;
							}
							case Exit:
							{
								LoomaDockblox.game.finish();
								break;
							}
						}
						break;
					}
		      		case KEY_DOWN: {
		      			rpress=true;
		        			switch (menuId) {
								case Start:
								{
									// Continue is skipped when isSaved is false.
									if(LoomaDockblox.gameDatas.isSaved)
										menuId=Continue;
									else
										menuId=Tools;
									break;
								}
								case Exit:
		        				{
		        					menuId=Start;		        					
		        					break;
		        				}
								case Continue:
								{
									menuId=Tools;
									break;
								}
								case Tools:
								{
									menuId=ScoreB;
									break;
								}
		        				default:{
		        					menuId++;
		        				}
		        			}
		        		break;
		        		}
					case KEY_UP:
					{
						lpress=true;
						switch (menuId) {
							case Start:
							{
	        					menuId=Exit;
	        					break;
							}
							case ScoreB:
							{
								menuId=Tools;
								break;
							}
							case Continue:
							{
								menuId=Start;
								break;
							}
							case Tools:
							{
								if(LoomaDockblox.gameDatas.isSaved)
									menuId=Continue;
								else
									menuId=Start;
								break;
							}
		        				default:{
		        					menuId--;
		        				}
		        			}
		        		break;
						
					}
	            	 }				
				} else if(status==Opt) {
					switch (keyCode) {
						case KEY_DOWN:
						{                                    
                                                   if(optId==Music){                                                   	                                                        
                                                           optId=Tools;
                                                   }          
		                    break;
						}
						case KEY_UP:
						{
                                                    if(optId==Tools){                                                    	
                                                        optId=Music;
                                                    }
                                                    break;
						}
						case SOFT_L:
						case KEY_FIRE:{       
                                                    status=optId;
                                                    break;
						}
						case SOFT_R:
						{
							status=MainMenu;
							break;
						}
					}
				}
				else if(status==Tools)
				{ 
	            	// Left and Right cycle toolId through 0..3 with wraparound, and restart the
	            	// new page's text at the top.
	            	switch (keyCode) {
	      		case KEY_LEFT:
			        	{			        		
			    				if(toolId==0){
			    					toolId=3;
			        				}
			    				else{
			    					toolId--;
			    				}
			    				textOff=0;
			    				strLine=0;
			        	break;
			        	}
					case KEY_RIGHT:
					{				            
							if(toolId==3){
								toolId=0;
	            				}
							else{
								toolId++;
							}
						textOff=0;
        				strLine=0;
					break;						
					}
				case KEY_UP:
		        	{		        		
		        		textOff-=fontHeight;
		        		break;
		        	}
				case KEY_DOWN:
				{
            		textOff+=fontHeight;        		
					break;						
					}
				// Returns to the option page and clears the tools scroll.
				case SOFT_R:
						status=Opt;
						textOff=0;
						strLine=0;
					break;
						}                  	               	
				}
				else if(status==Continue)
				{ 
	            	// Left and Right move VOLUME within 0..MAX_VOLUME.
	            	switch (keyCode) {
	      		case KEY_LEFT:
			        	{			        		
			        		if(ScrPos.VOLUME!=0) ScrPos.VOLUME--;                       	
			        	break;
			        	}
					case KEY_RIGHT:
					{				            
						if( ScrPos.VOLUME!=MAX_VOLUME) ScrPos.VOLUME++;          	    		
					break;						
					}
				
				case SOFT_R:
					if(status==Continue)
					{  		
						status=Opt;
					}
					break;
					
					}
	            	// The player volume is applied after every key on this page, including the
	            	// SOFT_R that leaves it.
	            	LoomaDockblox.setVolume(LoomaDockblox.mediaPlayer,ScrPos.VOLUME*100/MAX_VOLUME);
				}
				else if(status==ScoreB)
				{
					switch (keyCode) {
					case SOFT_R:
						status=MainMenu;break;						
					}
				}
				else if(status==Exit)
				{
					switch (keyCode) {
					case SOFT_L:
					case KEY_FIRE:
						LoomaDockblox.game.finish();
						break;
					case SOFT_R:
						status=MainMenu;
						break;
					}
				}
				else if(status==About||status==Help)
				{
					switch (keyCode) {
					case SOFT_R:
						status=MainMenu;
						textOff=0;
						strLine=0;
						break;
					case KEY_UP:
						textOff-=fontHeight;
						break;
					case KEY_DOWN:
						textOff+=fontHeight;
						break;
					}
				}
                                // Repaints from here only while timeThread.status is MainMenu.
                                if(LoomaDockblox.timeThread.status==LoomaDockblox.timeThread.MainMenu)
					this.postInvalidate();
						
				}

    /**
     * Draws the wrapped text of the current page in a fixed cyan colour at size fontHeight.
     */
    public static void drawText(Canvas g){
                    if(textOff<0){                            
                            textOff=0;
                            }
                    setColor(textPaint, 19, 185, 223);                   
                    textPaint.setTextSize(fontHeight);
                    // Help text is also drawn whenever timeThread.status is Game, whatever status is.
                    // Help and About are wrapped once and cached; tool text is wrapped again on
                    // every draw.
                    if(status==Help||LoomaDockblox.timeThread.status==LoomaDockblox.timeThread.Game)
            		{	if(HelpVt==null){                			
						HelpVt=getSubsection(helpStr, font, textW, " ");
					}
					strLine=HelpVt.size();
					// Caps the scroll so the last leftLines1 lines stay visible. With 30 lines,
					// leftLines1 = 10 and fontHeight 20, textOff stops at 400.
					if(textOff>(strLine - leftLines1)*fontHeight&&strLine>leftLines1) 
						{
						textOff=(strLine - leftLines1)*fontHeight;
						}                    	
					for(int i=0;HelpVt.elementAt(i)!=HelpVt.lastElement();i++)
					{
						String s = HelpVt.elementAt(i); 
                        if(fontHeight*i-textOff>=0){
                            drawString(g, s,(width-textW)/2, textTopOff+fontHeight*i-textOff, textPaint);
                            if(fontHeight*i-textOff>textH){ 
                            	break;
                            	}
                            else if(HelpVt.elementAt(i+1)==HelpVt.lastElement()){
                            	strLine=i;                           	
                            	}
                 
                                }                        
						}  
					
            		} 
                    else if(status==About)
            		{if(AboutVt==null){                			
						AboutVt=getSubsection(aboutStr, font, textW, " ");
					}
					strLine=AboutVt.size();
					if(textOff>(strLine - leftLines1)*fontHeight&&strLine>leftLines1) {textOff=(strLine - leftLines1)*fontHeight;}                    	
					for(int i=0;AboutVt.elementAt(i)!=AboutVt.lastElement();i++)
					{
						String s = AboutVt.elementAt(i);                        	
                        if(fontHeight*i-textOff>=0){
                                drawString(g, s, (width-textW)/2, textTopOff+fontHeight*i-textOff, textPaint);
                            	if(fontHeight*i-textOff>textH){ break;}                                                 
                                }                        
						}
            		} 
                    else if(status==Tools)
                    {
                    	// The tool description is chosen by toolId.
                    	if(toolId==0){
                		toolVt=getSubsection(virStr, font, textW, " ");
                    	}
                    	else if(toolId==1){
                    		toolVt=getSubsection(bombStr, font, textW, " ");
                    	}
                    	else if(toolId==2){
                    		toolVt=getSubsection(resetStr, font, textW, " ");
                    	}
                    	else if(toolId==3){
                    		toolVt=getSubsection(exStr, font, textW, " ");
                    	}
                    	strLine=toolVt.size();
                    	if(textOff>(strLine - leftLines2)*fontHeight&&strLine>leftLines2){textOff=(strLine - leftLines2)*fontHeight;}
                    	for(int i=0;toolVt.elementAt(i)!=toolVt.lastElement();i++){
                        String s = toolVt.elementAt(i);
                        if(fontHeight*i-textOff>=0){
                        	// Text starts one line below the tool icon, so the break test below
                        	// uses the same bottom limit as help: a line stops the loop once its
                        	// baseline is past textTopOff + textH.
                        	drawString(g, s,  (width-textW)/2, toolTopOff+tools.getHeight()+fontHeight+fontHeight*i-textOff, textPaint);
                        	if(fontHeight*i-textOff>textH+textTopOff-toolTopOff-tools.getHeight()-fontHeight){break;}                        	                        	
                        }                        
                    }
                    }
    	}

		//================分段功能 实现 若字符串过长 将其分段==============================
		public  static Vector<String> getSubsection(String strSource,
				Typeface font, int width, String strSplit) {
			// Wraps strSource into lines no wider than width pixels, measured with mTextPaint at
			// fontHeight.
			Vector<String> vector = new Vector<String>();
			int LastLength = 1;
			String temp = strSource;
			int i = 0;
	mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(fontHeight);
        try {
        	// Each pass cuts one line from the front of temp until nothing is left.
        	while (!temp.equals("")) {
	            i = temp.indexOf("\n");          		
	            
	            // An explicit newline ends the line, unless the text before it is too wide. In
	            // that case the width search below is used.
	            if (i > 0 && (int) mTextPaint.measureText(temp.substring(0,
	                    i)) > width) {
	                i = -1;               	
	}
	            
	             
	            // Width search, starting from the previous line's length.
	            if (i == -1) {
	            	                	
	                // When the previous line was longer than what remains, the rest is taken as
	                // one line.
	                if (LastLength > temp.length()) {
	                    i = temp.length();
	                } else {
	                    i = LastLength;
	                    // scan towards the widest prefix that still fits
	                    int step = ((int) mTextPaint.measureText(temp.substring(0,
	                                    i)) > width) ? -1 : 1;
	                    if (i < temp.length()) {
	                        // Steps one character at a time until the prefix of length i fits and
	                        // the prefix of length i+1 does not. For example, if 12 characters fit
	                        // and the previous line had 10, i walks 10, 11, 12 and stops at 12.
	                        do {
	                                if ((int) mTextPaint.measureText(temp.substring(0, i)) <= width
	                                    && (int) mTextPaint.measureText(temp.substring(0,									
	                                                    i + 1)) > width) {                        		
	                                            break;
	                        }
	                       
	                            i += step;
	                        } while (i != temp.length());
	                    }
	                }
	                // Backs i up to just after the last split character, so words are not cut.
	                // From i = 12 with a space at index 8, the line becomes the first 9
	                // characters, trailing space included.
	                if (!strSplit.equals("")) {
	                    int j = i;
	                    if (i < temp.length()) {
	                        do {
	                            if (strSplit
	                                            .indexOf(temp.substring(i - 1, i)) != -1) {
	                                break;
	                            }
	                            i -= 1;
	                        } while (i != 0);
	                        // With no split character in the line, the width cut is kept.
	                        if (i == 0) {
	                            i = j;
	                        }
	                    }
	                }
	            }
	            // The cut length becomes the starting guess for the next line.
	            LastLength = i;
	            vector.addElement(temp.substring(0, i));
	            if (i == temp.length()) {
	                temp = "";
	            } else {
	                temp = temp.substring(i);
	                // Drops the newline that ended the line. A newline at index 0 gives an empty
	                // entry, so blank lines are kept.
	                if (temp.substring(0,1).equals("\n")) {
	                    temp = temp.substring(1);
	                }
	            }
	        }
        }
        catch (Exception e) {
            System.out.println("getSubsection:" + e);
        }
        mTextPaint.setColor(Color.WHITE);
			return vector;
		}
    /**
     * Soft keys: softR shows the third row of its sheet, and its corner depends on ScrPos.RComfirm
     * (left when true). softL is drawn only on the exit page, in the opposite corner.
     */
    public void drawSoft(Canvas g){ 
                    if(softR!=null){
                            int softH=softR.getHeight()/3;
                            int softW=softR.getWidth();
                    if(ScrPos.RComfirm){
                            
                            setClip(g, 0, height-softH,softW,softH);
                            }
                    else{
                            setClip(g, width-softW, height-softH,softW,softH);
                    }               
                    switch(status){
                    case  ScoreB:
                    case  Opt:
                    case  Help:
                    case  Exit:
                    case  About:
                    case  Continue:
                    case  Tools:
            {
            	if(ScrPos.RComfirm){
                // Drawing the sheet 3*softH above the clip bottom leaves its last row visible.
                drawImage(g, softR, 0, height-softH*3, paint);}                        	        
            else{
                drawImage(g, softR, width-softW, height-softH*3, paint);}                        	        
                    break;
            }
                    default:
                        // No image was drawn, so the canvas is restored here to drop the clip just
                        // set.
                        g.restore();
                        g.save();
                    }
                    if(ScrPos.RComfirm){
                    setClip(g, width-softW, height-softH,softW,softH);}
                    else{
                    	 setClip(g, 0, height-softH,softW,softH);}
                    switch(status){
                    case  Exit:
                   {
                if(ScrPos.RComfirm){
                    drawImage(g, softL,width-softW,height-softH,paint);}   
                else{
                	 drawImage(g, softL,0,height-softH,paint);}
                    break;
                    	  }
            }
        }
    }
                    
                       
    
    
    /**
     * Sub-pages share menuSetting as background and the main menu uses menuBack. Other statuses
     * draw no background here.
     */
    public void drawBack(Canvas g){
    		setClip(g,0, 0, width,height);
            switch(status){
            case  ScoreB:
            case  Opt:
            case  Help:
            case  Exit:
            case  About:
            case  Continue:
            case  Tools:
            {
                    drawImage(g,menuSetting, 0,0,paint);
                    break;
            }
            case  MainMenu:
            {
                    drawImage(g,menuBack, 0, 0,paint);
                    break;
            }
            }
    }
    /**
     * menuTitle holds seven title rows: Continue 0, Tools 1, ScoreB 2, Opt 3, About 4, Help 5,
     * Exit 6.
     */
    public  void drawTitle(Canvas g){
            int h=menuTitle.getHeight()/7;
            int x=(width-menuTitle.getWidth())/2;
            setClip(g,x,titTopOff,menuTitle.getWidth(),h);
            switch(status){
                    case ScoreB:{
                    drawImage(g, menuTitle,x,titTopOff-h*2,paint);
                    break;
                    }
                    case Opt:{
                            drawImage(g, menuTitle,x,titTopOff-h*3,paint);
                            break;
                            }
                    case About:{
                            drawImage(g, menuTitle,x,titTopOff-h*4,paint);
                            break;
                            }
                    case Help:{
                        
                        drawImage(g, menuTitle,x,titTopOff-h*5,paint);
                        break;
                        }
                    case Exit:{
                        
                        drawImage(g, menuTitle,x,titTopOff-h*6,paint);
                        break;
                        }
                    case Continue:{                        			
                        drawImage(g, menuTitle,x,titTopOff,paint);
                        break;
                        }        
                    case Tools:{                        			
                        drawImage(g, menuTitle,x,titTopOff-h*1,paint);
                        break;
                        }
    }
    }
    /**
     * Each name is stored under its own key. Scores go into one "score" record: writeInt stores
     * the first and addInt adds the rest, and readScore reads them back by index i+1.
     */
    public static void saveScore() {        
            for (int i = 0; i < GameDatas.Names.length; i++) {
                recordStore.write("name"+i,GameDatas.Names[i].getBytes());                        
                 }
            recordStore.writeInt("score",GameDatas.Scores[0]);
            for (int i = 1; i < GameDatas.Scores.length; i++) {
                recordStore.addInt("score",GameDatas.Scores[i]);
            }        
                
    }                                                  
    /**
     * If the name0 record reads empty, the in-memory table is left as it is.
     */
    public static void readScore(){
            if(!recordStore.read("name0").equalsIgnoreCase("")){
            for (int i = 0; i < GameDatas.Names.length; i++) {
                    GameDatas.Names[i] = recordStore.read("name"+i);
                    GameDatas.Scores[i]= recordStore.readInt("score",i+1);
                }        
            }
    }
    /**
     * Decodes a drawable and scales it by LoomaDockblox.scaleTimes. The cast truncates, so 101 px
     * at 1.5 becomes 151.
     */
    protected static Bitmap crtImg(Context GM ,int id){
        Bitmap img = BitmapFactory.decodeResource(GM.getResources(),id);
        Bitmap image =Bitmap.createScaledBitmap
        			(img,
        			(int) (img.getWidth() * LoomaDockblox.scaleTimes),
              		(int) (img.getHeight() * LoomaDockblox.scaleTimes),true
              		);
        return image;
    }
    
    /**
     * Reads the save flag from "boo" index 1; a failed read counts as no save. Other values use
     * the indexes saveGame writes them in: chl at "boo" 2, the six game fields at "int" 1 to 6,
     * and the grid at "data".
     */
    public void readGame()
    {
        try {
        	LoomaDockblox.gameDatas.isSaved= recordStore.readBoolean("boo",1);
        } catch (Exception e) {
            e.printStackTrace();
        	LoomaDockblox.gameDatas.isSaved=false;
        }

        if(LoomaDockblox.gameDatas.isSaved)
        {
            Gamefile.chl = recordStore.readBoolean("boo",2);

            Gamefile.P = recordStore.readInt("int",1);

            Gamefile.sP = recordStore.readInt("int",2);

            Gamefile.Del = recordStore.readInt("int",3);
            Gamefile.sDel = recordStore.readInt("int",4);
            Gamefile.Time = recordStore.readInt("int",5);
            Gamefile.stage = recordStore.readInt("int",6);
            this.postInvalidate();
        	int n=9;
            for (int i = 0; i < GameCanvas.ROW; i++) {
            	for (int j = 0; j < GameCanvas.LINE; j++) {
                    this.postInvalidate();
                    Gamefile.GameData[i][j] = recordStore.readInt("data",i*GameCanvas.LINE+j+1);
                    if(n==20||n==35||n==52){
                            advanceLoadStep();
                            }
					}


			}

        }
        else
        {
            // With no usable save, the flag is written as false.
            recordStore.writeBoolean("boo",false);
        }
    }
    /**
     * Write order must match readGame: writeBoolean or writeInt stores each record's first value,
     * and add calls follow in index order.
     */
    public void saveGame()
    {
        recordStore.writeBoolean("boo",true);
        recordStore.addBoolean("boo", Gamefile.chl);

        recordStore.writeInt("int", Gamefile.P);
        recordStore.addInt("int", Gamefile.sP);
        recordStore.addInt("int", Gamefile.Del);
        recordStore.addInt("int", Gamefile.sDel);
        recordStore.addInt("int", Gamefile.Time);
        recordStore.addInt("int", Gamefile.stage);
        this.postInvalidate();
        int n=9;
        for (int i = 0; i < GameCanvas.ROW; i++) {
                for (int j = 0; j < GameCanvas.LINE; j++) {
                        this.postInvalidate();
                        // The first cell starts the "data" record and the remaining cells are
                        // added after it, row by row.
                        if(i==0&&j==0){
                                recordStore.writeInt("data",Gamefile.GameData[i][j]);
                        }
                        else{
                                recordStore.addInt("data",Gamefile.GameData[i][j]);
                        }
                        if(n==20||n==35||n==52){
                                advanceLoadStep();
                                }
                        }
                }                        
    }
    /**
     * Decodes every menu bitmap, advancing loadStep 1, 2, 3, 4, 5 between groups so drawLoading
     * animates. It then switches to the main menu and computes the touch rectangles from the
     * loaded sizes.
     */
    public void loadRes(){
	    loadStep=0;
	    	softR=crtImg(GM,R.drawable.softr);
            //其他资源
	        volume = crtImg(GM,R.drawable.volume);
	        eye = crtImg(GM,R.drawable.eye);
            	if(loadStep<3){
	        		advanceLoadStep();	        	
	        	}
            if(ScrPos.height==LoomaDockblox.game.height1){
	        	menuSetting=crtImg(GM,R.drawable.menusetting427);
	        	}
	        else if(ScrPos.height==LoomaDockblox.game.height3){
	        	menuSetting=crtImg(GM,R.drawable.menusetting533);
	        	}
	        else if(ScrPos.height==LoomaDockblox.game.height4){
	        	menuSetting=crtImg(GM,R.drawable.menusetting569);
	        	}	        	
	        else{                    
	        	menuSetting=crtImg(GM,R.drawable.menusetting480);
	        	} 
            updownarrow=crtImg(GM,R.drawable.arrowhead_small);
            	if(loadStep<5){
            		advanceLoadStep();	        	
            	}
            menuStr=crtImg(GM,R.drawable.menustr);
            tools = crtImg(GM,R.drawable.item);              
                advanceLoadStep();
              softL=crtImg(GM,R.drawable.softl);

            //菜单背景
        	if(ScrPos.height==LoomaDockblox.game.height1){
	        	menuBack=crtImg(GM,R.drawable.mainmenu427);
	        	}
	        else if(ScrPos.height==LoomaDockblox.game.height3){
	        	menuBack=crtImg(GM,R.drawable.mainmenu533);
	        	}
	        else if(ScrPos.height==LoomaDockblox.game.height4){
	        	menuBack=crtImg(GM,R.drawable.mainmenu569);
	        	}	        	
	        else{                    
	        	menuBack=crtImg(GM,R.drawable.mainmenu480);
	        	} 
            if(loadStep<5){
            advanceLoadStep();	        	
            }
            menuTitle = crtImg(GM,R.drawable.menutitle);
            exit=crtImg(GM,R.drawable.exit);
            imageStr=crtImg(GM,R.drawable.imagestr);

       	// Final step; loadStep is 5 here.
       	advanceLoadStep();
        //if load finished
        status=MainMenu;
        this.postInvalidate();
        
        // Sizes are taken only after decoding, because they depend on the scaled bitmaps.
        softH=softR.getHeight()/3;
        softW=softR.getWidth();
        
        menuStrW=menuStr.getWidth();
        menuStrH=menuStr.getHeight()/8;
        
        imageStrH=imageStr.getHeight()/5;
        imageStrW=imageStr.getWidth()/2;
        
        // The soft-key hit boxes follow ScrPos.RComfirm so they match where drawSoft places the
        // images.
        leftSoftX=ScrPos.RComfirm?width-softW:0; rightSoftX=ScrPos.RComfirm?0:width-softW;
        rightSoftY=leftSoftY=height-softH;
        rightSoftW=leftSoftW=softW;
        rightSoftH=leftSoftH=softH;
        // Main-menu arrow hit boxes are two arrow heights tall and one arrow width wide;
        // pointerPressed widens them by one width on each side.
        leftH=(updownarrow.getHeight())*2;
        leftW = updownarrow.getWidth()/2;
        leftX = (width-menuStrW)/2-leftW*2; leftY = menuTopOff;
        rightX=leftX+leftW*3+menuStrW; rightY=leftY;
        rightW=leftW;
        rightH=leftH;
        middleX = (width-menuStrW)/2; middleY = menuTopOff;
        middleW=menuStrW;
        middleH=menuStrH;
        
        // Volume-page arrow hit areas span three arrow heights, starting one arrow height above
        // the arrow.
        musicsleftX=width/2-volume.getWidth()*4-updownarrow.getWidth(); 
        musicleftY=height/2+(volume.getHeight()-updownarrow.getHeight())/2-updownarrow.getHeight();
        musicleftW=updownarrow.getWidth();
        musicleftH=updownarrow.getHeight()*3;
        musicrightX=width/2+volume.getWidth()*4+updownarrow.getWidth()/2;
        musicrightY=musicleftY;
        musicrightW=updownarrow.getWidth();
        musicrightH=updownarrow.getHeight()*3;
    }	
    /**
     * Advances the loading frame, queues a redraw and calls timeThread.pauseFor(50) before
     * returning.
     */
    private void advanceLoadStep(){
        loadStep++;
        this.postInvalidate();
        LoomaDockblox.timeThread.pauseFor(50);
        }
	/**
	 * After this, menu pages that draw these bitmaps cannot be painted until loadRes runs again.
	 */
	public void releaseRes() 
    {	
		  eye = null;
		  menuStr = null;
		  menuTitle = null; 
		  imageStr=null;
			tools = null;
			volume = null;
		  softR = null;
		  softL =null;
		  menuBack =null;
		  menuSetting =null;
		  exit=null;
	}
	/**
	 * Fills the screen with a pale yellow, shows one frame of the three-frame loadstep sheet at
	 * ScrPos.loadingY, and draws the load image below it.
	 */
	protected  void drawLoading(Canvas g){
     setColor(loadPaint, 255, 255, 217);
     loadPaint.setStyle(Paint.Style.FILL);
     drawRect(g,loadPaint, 0,0,width,height);

     int step_width=loadstep.getWidth()/3;
     int step_height=loadstep.getHeight();
		int x = (width - step_width) / 2;
		int y=ScrPos.loadingY;
     setClip(g,x,y,step_width,step_height);
     // With frames 40 px wide and loadStep 4, the sheet shifts 40 px left so frame 1 fills the
     // clip.
     drawImage(g, loadstep, x-loadStep%3*step_width, y,paint);
      setClip(g,0,0,width,height);
     y+=step_height;

     
     step_width=load.getWidth();
     x = (width - step_width) / 2;
     drawImage(g,loadPaint, load, x,y,0);
    } 
	/**
	 * For each logo, top steps 15 down to 0 to uncover it, holds for pauseFor(1500), then steps 1
	 * up to 15 to cover it again. postInvalidate queues each redraw, which works from a non-UI
	 * thread.
	 */
	public void showLogo(){	
		status=LOGO1;
		    for (int i=15; i>=0; i--) {
		        top = i;
		    	this.postInvalidate();
		    	LoomaDockblox.timeThread.pauseFor(60);
		    }
		    LoomaDockblox.timeThread.pauseFor(1500);
		    for (int i=1; i<=15; i++) {
		        top = i;
		    	this.postInvalidate();
		    	LoomaDockblox.timeThread.pauseFor(60);
		    }		    
		status=LOGO2;    
		    for (int i=15; i>=0; i--) {
		        top = i;
		        this.postInvalidate();
		        LoomaDockblox.timeThread.pauseFor(60);
		    }
		    LoomaDockblox.timeThread.pauseFor(1500);
		    for (int i=1; i<=15; i++) {
		        top = i;
		        this.postInvalidate();
		    	LoomaDockblox.timeThread.pauseFor(60);
		    }
		    // Saved-game state is read while the screen is still covered, before the loading
		    // screen shows.
		    readGame();
		    LoomaDockblox.timeThread.pauseFor(1000);
		    this.postInvalidate();
		    status=Loading;
	}
	
	 /**
	  * menuId is the highlighted main-menu entry; optId is Music or Tools.
	  */
	 int menuId,optId;
	 /**
	  * Start point of the current gesture. The drag code moves it to count scroll steps, or sets
	  * it to 9999 to disarm further swipes.
	  */
	 int startX,startY;
	/**
	 * Maps a touch-down to key codes. Off the main menu it tests the two soft keys; on the main
	 * menu it tests the arrows and the label. The option, volume and tools pages then add their
	 * own hit areas.
	 */
	protected  void pointerPressed(int x, int y) {                                                                                                         
		x += tcOffX;
		startX=x;
		y += tcOffY;
		startY=y;

		if(status!=MainMenu)
			{
			// Edges count as hits, so a tap on the rectangle's border also triggers.
			if(x>=leftSoftX&&x<=leftSoftX+leftSoftW&&y>=leftSoftY&&y<=leftSoftY+leftSoftH)
				keyPressed(SOFT_L);
			if(x>=rightSoftX&&x<=rightSoftX+rightSoftW&&y>=rightSoftY&&y<=rightSoftY+rightSoftH)
				keyPressed(SOFT_R);				
	    }
		 else if(status==MainMenu)
		            { 
			// Each arrow box spans three arrow widths, centred on the drawn arrow.
			if(x>=leftX-leftW&&x<=leftX+leftW*2&&y>=leftY&&y<=leftY+leftH){
				keyPressed(KEY_UP); lpress=true;}
			else if(x>=rightX-rightW&&x<=rightX+rightW*2&&y>=rightY&&y<=rightY+rightH){
				keyPressed(KEY_DOWN); rpress=true;}
			else if(x>=middleX&&x<=middleX+middleW&&y>=middleY&&y<=middleY+middleH)
				keyPressed(KEY_FIRE);
					//判断各点的位置 来模拟几个按键 
					            }		
		System.out.println(menuId);
		if(status==Opt)
		{
			// Same row positions as onDraw's option rows; a hit selects the row and confirms it.
			int menux=(width-imageStrW)/2;
			int menuy=(height/2-imageStrH*2);																 
			for(int i=0;i<2;i++){

				 if (x > menux && x <imageStrW+menux
                                         && y > menuy
                                         && y < imageStrH+menuy) {
					 if(i==0)
						 optId=Music;
					 else
						 optId=Tools;
					 keyPressed(KEY_FIRE);
					 break;
				 }
				menuy+=imageStrH*2;
			}
		}
		else if(status==Continue)
		{
			//音量模拟
			if(x>width/2-volume.getWidth()*17/4&&y>height/2-updownarrow.getHeight()/2&&
                                x<width/2+volume.getWidth()*23/4&&y<height/2+updownarrow.getHeight()*3/2){
                            // Tapping a bar sets the volume to that bar's 1-based position, and a tap
                            // right of the last bar sets MAX_VOLUME. With 8 px bars (12 px steps), a tap 20 px right of the first bar's edge
                            // gives 20/12+1 = 2.
                            ScrPos.VOLUME=Math.min(MAX_VOLUME,(x-width/2+volume.getWidth()*17/4)/(volume.getWidth()*3/2)+1);
                            LoomaDockblox.setVolume(LoomaDockblox.mediaPlayer,ScrPos.VOLUME*100/MAX_VOLUME);
                            this.postInvalidate();
				}
            // Tapping the arrow areas overrides the bar tap: left sets 0 and right sets
            // MAX_VOLUME. The left test has no lower x bound.
            if(x<musicsleftX+musicleftW&&y>musicleftY&&y<musicleftY+musicleftH){
            	ScrPos.VOLUME=0;
            	LoomaDockblox.setVolume(LoomaDockblox.mediaPlayer,ScrPos.VOLUME*100/MAX_VOLUME);
            	this.postInvalidate();
            }
            else if(x>musicrightX&&y>musicrightY&&y<musicrightY+musicrightH){
            	ScrPos.VOLUME=MAX_VOLUME;
            	LoomaDockblox.setVolume(LoomaDockblox.mediaPlayer,ScrPos.VOLUME*100/MAX_VOLUME);
            	this.postInvalidate();
            }
                   
		}
		else if(status==Tools)
		{
			// Each tools arrow accepts taps within one arrow size around it.
			int str_toolW=tools.getWidth()/4;
		int str_toolH=tools.getHeight();
		int x1,y1;
        int str_lw=updownarrow.getWidth()/2;
        int str_lh=updownarrow.getHeight();
		x1=width/2-str_toolW-updownarrow.getWidth();
        y1=toolTopOff+(str_toolH-updownarrow.getHeight())/2;
        if(x>x1-str_lw&&x<str_lw*2+x1&&y>y1-str_lh&&y<str_lh*2+y1){
        	keyPressed(KEY_LEFT);
            	}
        x1=width/2+str_toolW+updownarrow.getWidth()/2;
        y1=toolTopOff+(str_toolH-updownarrow.getHeight())/2;
        str_lw=updownarrow.getWidth()/2;
        str_lh=updownarrow.getHeight();
        if(x>x1-str_lw&&x<str_lw*2+x1&&y>y1-str_lh&&y<str_lh*2+y1){
        	keyPressed(KEY_RIGHT);
            	}		
		}
		this.postInvalidate();
	}
	/**
	 * Release clears both press flags and repaints.
	 */
	protected  void pointerReleased(int x, int y) 
	{	
		x += tcOffX;
		y += tcOffY;
		lpress=false;rpress=false;
		this.postInvalidate();
	}
	/**
	 * Runs only while timeThread is in its MainMenu mode. On the main menu, a drag that started on
	 * the label sends one Up; on the text pages, it scrolls or flips tools.
	 */
	protected  void pointerDragged(int x, int y) 
	{
		x += tcOffX;
		y += tcOffY;		
		if(LoomaDockblox.timeThread.status==LoomaDockblox.timeThread.MainMenu){
		if(status == MainMenu){
			// Setting the start to 9999 makes the label test fail for the rest of the gesture, so
			// one drag gives one step.
			if(startX>=middleX&&startX<=middleX+middleW&&startY>=middleY&&startY<=middleY+middleH){
				keyPressed(KEY_UP);startX=9999;startY=9999;
			}			
			else if(startX>=middleX&&startX<=middleX+middleW&&startY>=middleY&&startY<=middleY+middleH){
				keyPressed(KEY_DOWN);startX=9999;startY=9999;
			}	
				
	            // Clears a press flag once the finger leaves an area about three times the arrow
	            // box.
	            if(x<leftX-leftW||x>leftX+leftW*2||y<leftY-leftH||y>leftY+leftH*2){
	                     if(lpress){lpress=false;postInvalidate();}                                                   
	                    }
	             if(x<rightX-rightW||x>rightX+rightW*2||y<rightY-rightH||y>rightY+rightH*2){
	                    if(rpress){rpress=false;postInvalidate();}                                                                                                    	
	                    }                
				}
		else if(status == Help||status==About||status==Tools){
			// Each further fontHeight of vertical movement sends one step, because startY follows
			// the finger. With fontHeight 20, dragging down 45 px sends two Up keys, and textOff
			// drops by 40.
			if(y-startY>fontHeight&&startX<width){//向下滑动
                keyPressed(KEY_UP);
				startX=x;startY+=fontHeight;
			}
			else if(y-startY<-fontHeight&&startX<width){
				keyPressed(KEY_DOWN);
				startX=x;startY-=fontHeight;
			}
			else if(x-startX>30&&(y-startY)<fontHeight+2&&(y-startY)>-(fontHeight+2)) {
				keyPressed(KEY_RIGHT);
				startX=9999;startY=9999;
			}
			else if(x-startX<-30&&(y-startY)<fontHeight+2&&(y-startY)>-(fontHeight+2)) {
				keyPressed(KEY_LEFT);
				startX=9999;startY=9999;
			}
			}
			}
	}
	
	/**
	 * Converts raw MotionEvents into the press, drag and release handlers. The logo screens pass
	 * touches straight to View.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(status == LOGO1||status == LOGO2)
			 return super.onTouchEvent(event);
    	int x; int y;
         x = (int)event.getX();
         y = (int)event.getY();
         int action=event.getAction();
         // Only the first ACTION_DOWN of a gesture is handled. The same event then also reaches
         // pointerDragged, because booltouch is already false.
         if (action == MotionEvent.ACTION_DOWN){
           if(booltouch) pointerPressed( x, y ); 
           booltouch = false;
         }

         else if(action == MotionEvent.ACTION_UP){
           pointerReleased( x, y );
           booltouch = true;
         }
         
         // Every event between the press and the release, including the press itself, goes to
         // pointerDragged.
         if (!booltouch){
           pointerDragged( x, y );
         }        	 
         return super.onTouchEvent(event);
         
   }

}
