package iec.LoomaDockBlox.en.admob;

public class TimeThread extends Thread {
	final int MainMenu = 0;
	final int Game = 1;
	int status = 0;
	static int curTime = 0;
	GameCanvas D =	null;	
	MenuCanvas M = null;
	boolean threadAlive = true;
	long LastPressed;
	boolean addTime = false;
	long addTL=0;						//time of the last added time bonus
	int EyeFrame = 0;			//frame of eye animation
	long lastCheckTime;
	
	public void die() {
		this.threadAlive = false;
	}
	
	void setCurTime(){
		lastCheckTime =System.currentTimeMillis();
	}
	
	void timer(){
		if(System.currentTimeMillis()-1000>lastCheckTime){		//1sec passed
			int timePassed=(int) (System.currentTimeMillis()-lastCheckTime)/1000;
			// The countdown is paused while status is UPLEVEL or GMenu.
			if(GameCanvas.status != GameCanvas.UPLEVEL && GameCanvas.status != GameCanvas.GMenu)
				curTime--;
			// Only whole seconds are consumed, so the leftover fraction carries into the next
			// check; 2300 ms elapsed advances lastCheckTime by 2000 and keeps 300.
			lastCheckTime+=timePassed*1000;
		}
		if (curTime <=0) {
			D.gameOver = MenuCanvas.crtImg(LoomaDockblox.game,R.drawable.gameover);	
			GameCanvas.status = GameCanvas.GOver;			
		}
	}

	@Override
	public void run() {
		while (threadAlive) {
			if (LoomaDockblox.init){
				M.showLogo();
				LoomaDockblox.init = false;
			}
			slp(50);
			switch (status) {
				case MainMenu:
					MainMenuLogic();
					break;
				case Game:
					GameLogic();
					break;
			}
		}
	}
	
	private void GameLogic() {
		boolean goback = false;
		// This loop only ends on GameCanvas.status GMenu or a null D; die() alone is not checked
		// here.
		while ((GameCanvas.status != GameCanvas.GMenu) && D != null) {
		
				if(D.chl){								//chain
					// Each full 1000 of sPnt becomes 40 seconds; sPnt 2500 leaves 500 and adds 80,
					// while exactly 1000 stays unconverted.
					while(D.sPnt>1000){										//more than 1000 score
						D.sPnt-=1000;
						curTime+=40;
						addTime=true;
						addTL=System.currentTimeMillis();
					}
					if(addTime){
						D.postInvalidate();
						// addTime stays set for one second after the latest bonus so redraws keep
						// showing it.
						if(System.currentTimeMillis()-addTL>1000)
							addTime=false;
					}
					// Thresholds are tested in ascending order so the highest one passed wins;
					// tPnt 5000 ends with kind 7.
					if(D.tPnt>2000){
						D.kind=6;
						}
						if(D.tPnt>4000){
							D.kind=7;}
							if(D.tPnt>8000){
								D.kind=8;
							}
				}			
			switch (GameCanvas.status) {
				case GameCanvas.STILL:
					slp(50);					
					if (GameCanvas.status == GameCanvas.STILL)
						D.postInvalidate();
					break;
				case GameCanvas.MOVING:						//Selected Move
					if (GameCanvas.virus)
						if (!goback)
							EyeFrame = 0;
					int absOffX,absOffY;
					if(D.offx>0)
						absOffX=D.offx;
					else
						absOffX=-D.offx;
					if(D.offy>0)
						absOffY=D.offy;
					else
						absOffY=-D.offy;
					int steps=0;			//number of animation steps depends on the moved distance
					if(absOffX>absOffY)		//for x-axis
						steps=absOffX*4/D.imgW;	
					else					//for y-axis
						steps=absOffY*4/D.imgH;	
					for (int i = steps; i > 0; i--) {			//moving selected
						// Each pass removes 1/i of the remaining offset, so at i == 1 the offset
						// is exactly 0 and the 350 ms is spread over all steps.
						D.offx = (D.offx * (i - 1)) / i;
						D.offy = (D.offy * (i - 1)) / i;
						D.postInvalidate();
						slp(350/steps);
						if (GameCanvas.virus) {
							if (EyeFrame == 0) {
								EyeFrame++;
							} else {
								EyeFrame--;
							}
						}
					}
					// goback is set by case P_EX when the swap is undone, so this second pass
					// animates the return and goes back to idle.
					if (goback) {
						GameCanvas.status = GameCanvas.STILL;
						goback = false;
						GameCanvas.virus = false;						
					} else {
						GameCanvas.status = GameCanvas.P_EX;
					}
					break;
				case GameCanvas.P_EX:								//swap finished: check for matches
					if (GameCanvas.virus) {
						D.move(D.selL, D.selR, D.tarL, D.tarR);
						D.postInvalidate();
						goback = true;
					} else {
						boolean temp = false;
						if (D.match(D.selR, D.selL))
							temp = true;
						if (D.match(D.tarR, D.tarL))
							temp |= true;
						if (!temp) {
							D.move(D.selL, D.selR, D.tarL, D.tarR);
							goback = true;
						} else {
							D.Score();
							loop://parse Now Game data,find virus eye
							for (int i = GameCanvas.ROW - 1; i >= 0; i--) {
								for (int j = GameCanvas.LINE - 1; j >= 0; j--) {
									if (D.GameData[i][j] == 9) {
										D.virX = j;
										D.virY = i;									
										if (D.virS == -1) {
											D.virS = D.virStep;
										} else {
											D.virS--;
										}
										break loop;
									}
									if(i==0&&j==0){
										D.virS=D.virY=D.virX=-1;		//no virus,no eye
										}
								}
							}
							if (GameCanvas.status != GameCanvas.GOver)
								GameCanvas.status = GameCanvas.FALLING;
						}
					}
					break;
				case GameCanvas.L_SL:		//column slide
				case GameCanvas.R_SL:				//row slide
					for (int i = 5; i > 0; i--) {
						if (GameCanvas.status == GameCanvas.L_SL)
							D.offset = (D.imgH * i) / 5;
						if (GameCanvas.status == GameCanvas.R_SL)
							D.offset = (D.imgW * i) / 5;
						slp(80);
						D.postInvalidate();
					}
					D.offset = D.imgH;
					if (GameCanvas.virus) {			//virus moved: slide back
						// Each direction code maps to its opposite (UP and DOWN, LEFT and RIGHT) to
						// slide the virus back.
						switch (D.Dirc) {
							case GameCanvas.UP:
								D.slipImg(GameCanvas.DOWN);
								break;
							case GameCanvas.LEFT:
								D.slipImg(GameCanvas.RIGHT);
								break;
							case GameCanvas.RIGHT:
								D.slipImg(GameCanvas.LEFT);
								break;
							case GameCanvas.DOWN:
								D.slipImg(GameCanvas.UP);
								break;
							default:
								break;
						}
						EyeFrame = 0;					
						for (int v = 4; v > 0; v--) {
							if (EyeFrame == 0)
								EyeFrame++;
							else
								EyeFrame--;
							slp(80);
							D.postInvalidate();					
						}
						for (int i = 5; i > 0; i--) {
							if (GameCanvas.status == GameCanvas.L_SL)
								D.offset = (D.imgH * i) / 5;
							if (GameCanvas.status == GameCanvas.R_SL)
								D.offset = (D.imgW * i) / 5;
							slp(80);
							D.postInvalidate();
						}
						D.offset = D.imgH;
						GameCanvas.virus = false;
						GameCanvas.status = GameCanvas.STILL;
					} else {										//virus condition else
						System.out.println();
						boolean temp = false;
						if (GameCanvas.status == GameCanvas.L_SL)
							for (int i = 0; i < GameCanvas.ROW; i++) {
								if (D.match(i, D.selL))
									temp = true;
								if (D.match(i, D.tarL))
									temp |= true;
							}
						if (GameCanvas.status == GameCanvas.R_SL)
							for (int i = 0; i < GameCanvas.LINE; i++) {
								if (D.match(D.selR, i))
									temp = true;
								if (D.match(D.tarR, i))
									temp |= true;
							}
						if (!temp) {
							D.slipImg(D.lMoveDir);
							for (int i = 5; i > 0; i--) {
								if (GameCanvas.status == GameCanvas.L_SL)
									D.offset = (D.imgH * i) / 5;
								if (GameCanvas.status == GameCanvas.R_SL)
									D.offset = (D.imgW * i) / 5;
								slp(80);
								D.postInvalidate();
							}
							D.offset = D.imgH;
							GameCanvas.status = GameCanvas.STILL;
						} else {
							D.Score();
							loop://parse Now Game data
							for (int i = GameCanvas.ROW - 1; i >= 0; i--) {
								for (int j = GameCanvas.LINE - 1; j >= 0; j--) {
									if (D.GameData[i][j] == 9) {
										D.virX = j;
										D.virY = i;
										if (D.virS == -1) {
											D.virS = D.virStep;
										} else {
											D.virS--;
										}
										// virS reaching 0 ends the game at once.
										if (D.virS == 0) 
											GameCanvas.status = GameCanvas.GOver;
										break loop;
									}
									else
									if(i==0&&j==0){
										D.virS=-1;
										D.virY=D.virX=-1;		//no virus,no eye
										}
								}
							}
							if (GameCanvas.status != GameCanvas.GOver)
								GameCanvas.status = GameCanvas.FALLING;
						}
					}
					D.postInvalidate();
					break;
				case GameCanvas.FALLING:					//let elements fall and check stage progress
					D.fall();
						// A stage is only cleared outside a chain; stage 6 is the last, after
						// which status Congratulation is set.
						if (D.tPnt >= GameDatas.Pstage[LoomaDockblox.GD.stage]&&!D.chl) {
							if (LoomaDockblox.GD.stage == 6) {
								GameCanvas.status = GameCanvas.Congratulation;
								D.gameOver = MenuCanvas.crtImg(LoomaDockblox.game,R.drawable.gameover);	
							} else {
								D.upLevel();
								GameCanvas.status = GameCanvas.UPLEVEL;
								// The level-up image is created once and reused.
								if (D.upLevel == null)
									D.upLevel = MenuCanvas.crtImg(LoomaDockblox.game,R.drawable.uplevel);
							}
						} else {
							D.postInvalidate();
							if(D.virS==0){
								D.gameOver = MenuCanvas.crtImg(LoomaDockblox.game,R.drawable.gameover);
								GameCanvas.status = GameCanvas.GOver;
							}
							if(GameCanvas.status != GameCanvas.GOver)
								GameCanvas.status = GameCanvas.STILL;
						}
					break;
				case GameCanvas.UPLEVEL:					//level up: clear the board cell by cell
					D.postInvalidate();
					// Each cell shows as 10 for one 20 ms frame and is then emptied to -1 before
					// fall refills the board.
					for(int i= GameCanvas.ROW -1 ;i>=0;i--)
						for(int j=GameCanvas.LINE -1 ;j>=0;j--){
							D.del(i, j);
							D.GameData[i][j]= 10;
							D.postInvalidate();
							slp(20);
							D.GameData[i][j]= -1;							
						}
					D.fall();
					GameCanvas.status = GameCanvas.STILL;
					D.postInvalidate();
					break;				
			case GameCanvas.GOver:							//gameover
				D.postInvalidate();
				MenuCanvas.readScore();
				// Only a score above the lowest stored entry enters the ranking, so scores are
				// read first.
				if (D.tPnt > GameDatas.Scores[GameDatas.Scores.length - 1]) 
				{							//for ranking
					D.input = MenuCanvas.crtImg(LoomaDockblox.game,R.drawable.choosesetting);					
					if (!IC.isVKOn) {
						IC.initVK(0,
								0);
						// Centres the virtual keyboard horizontally.
						IC.keyX = (ScrPos.width - IC.keyW
								* IC.keyCol) / 2;
						IC.keyY = 0;
					}
					// set once the entry screen's image and keyboard are ready to be drawn
					GameCanvas.status = GameCanvas.INPUT;
					slp(1500);
				}
				else while (GameCanvas.status == GameCanvas.GOver){
					slp(10);
				}
				break;
			case GameCanvas.INPUT:				//Highscore ranking
				while(GameCanvas.status == GameCanvas.INPUT){
					if (!IC.isVKOn) 
					{
						IC.initVK(0,0);
						IC.keyX = (ScrPos.width - IC.keyW* IC.keyCol) / 2;
						IC.keyY = 0;
					}
					D.postInvalidate();
					slp(70);
					}
				break;
			case GameCanvas.ScoreB:					//highscore upload
				if(GameCanvas.uploadstep==0){				//Uploading Ani
				EyeFrame=1;							
				while (GameCanvas.status == GameCanvas.ScoreB){
					D.postInvalidate();
					EyeFrame++;
					// EyeFrame alternates between 0 and 1 every 500 ms.
					EyeFrame%=2;
					if(status == MainMenu)
						break;
					slp(500);
					if(status == MainMenu)
						break;
				}
			}
				else if(GameCanvas.uploadstep==3&&GameCanvas.sent){
					GameCanvas.uploadstep=4;
				}
			if(status != MainMenu)									//no redraw once back in the menu
				D.postInvalidate();
			break;
			case GameCanvas.Loading:
				D.loadRes();
				break;
			case GameCanvas.Congratulation:				//all stages cleared: wait until leaving the game
				D.postInvalidate();
				while (status == Game){					
			    	slp(100);
				}
				break;
		}
	}
}

	private void MainMenuLogic() {		
		if (MenuCanvas.status == MenuCanvas.Loading) {
			M.loadRes();			
		}
		while (MenuCanvas.status == MenuCanvas.MainMenu&&status == MainMenu) {
			if (EyeFrame == 1) {
				EyeFrame = 0;
				slp(150);
				M.postInvalidate();
			} else {					//eye drop
				EyeFrame = 1;
				// The 8 x 170 ms wait stops early once status leaves MainMenu, so switching to the
				// game is not held back by up to 1360 ms.
				for (int i = 8; i > 0 && status == MainMenu; i--){
					slp(170);
				}
				M.postInvalidate();
			}
		}
	}
	public void slp(int sleepTime) {
		try {
			// An interrupt only ends the sleep early and is otherwise swallowed.
			sleep(sleepTime);
		} catch (InterruptedException e) {
			System.out.println("thread sleeping exception");
		}
	}
}
