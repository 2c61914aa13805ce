package iec.LoomaDockBlox.en.admob;

public class TimeThread extends Thread {
	final int MainMenu = 0;
	final int Game = 1;
	int status = 0;
	static int curTime = 0;
	GameCanvas gameCanvas =	null;	
	MenuCanvas menuCanvas = null;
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
			gameCanvas.gameOver = MenuCanvas.crtImg(LoomaDockblox.game,R.drawable.gameover);	
			GameCanvas.status = GameCanvas.GOver;			
		}
	}

	@Override
	public void run() {
		while (threadAlive) {
			if (LoomaDockblox.init){
				menuCanvas.showLogo();
				LoomaDockblox.init = false;
			}
			pauseFor(50);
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
		// This loop only ends on GameCanvas.status GMenu or a null gameCanvas; die() alone is not
		// checked here.
		while ((GameCanvas.status != GameCanvas.GMenu) && gameCanvas != null) {
		
				if(gameCanvas.chl){								//chain
					// Each full 1000 of sPnt becomes 40 seconds; sPnt 2500 leaves 500 and adds 80,
					// while exactly 1000 stays unconverted.
					while(gameCanvas.sPnt>1000){										//more than 1000 score
						gameCanvas.sPnt-=1000;
						curTime+=40;
						addTime=true;
						addTL=System.currentTimeMillis();
					}
					if(addTime){
						gameCanvas.postInvalidate();
						// addTime stays set for one second after the latest bonus so redraws keep
						// showing it.
						if(System.currentTimeMillis()-addTL>1000)
							addTime=false;
					}
					// Thresholds are tested in ascending order so the highest one passed wins;
					// tPnt 5000 ends with kind 7.
					if(gameCanvas.tPnt>2000){
						gameCanvas.kind=6;
						}
						if(gameCanvas.tPnt>4000){
							gameCanvas.kind=7;}
							if(gameCanvas.tPnt>8000){
								gameCanvas.kind=8;
							}
				}			
			switch (GameCanvas.status) {
				case GameCanvas.STILL:
					pauseFor(50);					
					if (GameCanvas.status == GameCanvas.STILL)
						gameCanvas.postInvalidate();
					break;
				case GameCanvas.MOVING:						//Selected Move
					if (GameCanvas.virus)
						if (!goback)
							EyeFrame = 0;
					int absOffX,absOffY;
					if(gameCanvas.offx>0)
						absOffX=gameCanvas.offx;
					else
						absOffX=-gameCanvas.offx;
					if(gameCanvas.offy>0)
						absOffY=gameCanvas.offy;
					else
						absOffY=-gameCanvas.offy;
					int steps=0;			//number of animation steps depends on the moved distance
					if(absOffX>absOffY)		//for x-axis
						steps=absOffX*4/gameCanvas.imgW;	
					else					//for y-axis
						steps=absOffY*4/gameCanvas.imgH;	
					for (int i = steps; i > 0; i--) {			//moving selected
						// Each pass removes 1/i of the remaining offset, so at i == 1 the offset
						// is exactly 0 and the 350 ms is spread over all steps.
						gameCanvas.offx = (gameCanvas.offx * (i - 1)) / i;
						gameCanvas.offy = (gameCanvas.offy * (i - 1)) / i;
						gameCanvas.postInvalidate();
						pauseFor(350/steps);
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
						gameCanvas.move(gameCanvas.selL, gameCanvas.selR, gameCanvas.tarL, gameCanvas.tarR);
						gameCanvas.postInvalidate();
						goback = true;
					} else {
						boolean temp = false;
						if (gameCanvas.match(gameCanvas.selR, gameCanvas.selL))
							temp = true;
						if (gameCanvas.match(gameCanvas.tarR, gameCanvas.tarL))
							temp |= true;
						if (!temp) {
							gameCanvas.move(gameCanvas.selL, gameCanvas.selR, gameCanvas.tarL, gameCanvas.tarR);
							goback = true;
						} else {
							gameCanvas.Score();
							loop://parse Now Game data,find virus eye
							for (int i = GameCanvas.ROW - 1; i >= 0; i--) {
								for (int j = GameCanvas.LINE - 1; j >= 0; j--) {
									if (gameCanvas.GameData[i][j] == 9) {
										gameCanvas.virX = j;
										gameCanvas.virY = i;									
										if (gameCanvas.virS == -1) {
											gameCanvas.virS = gameCanvas.virStep;
										} else {
											gameCanvas.virS--;
										}
										break loop;
									}
									if(i==0&&j==0){
										gameCanvas.virS=gameCanvas.virY=gameCanvas.virX=-1;		//no virus,no eye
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
							gameCanvas.offset = (gameCanvas.imgH * i) / 5;
						if (GameCanvas.status == GameCanvas.R_SL)
							gameCanvas.offset = (gameCanvas.imgW * i) / 5;
						pauseFor(80);
						gameCanvas.postInvalidate();
					}
					gameCanvas.offset = gameCanvas.imgH;
					if (GameCanvas.virus) {			//virus moved: slide back
						// Each direction code maps to its opposite (UP and DOWN, LEFT and RIGHT) to
						// slide the virus back.
						switch (gameCanvas.Dirc) {
							case GameCanvas.UP:
								gameCanvas.slipImg(GameCanvas.DOWN);
								break;
							case GameCanvas.LEFT:
								gameCanvas.slipImg(GameCanvas.RIGHT);
								break;
							case GameCanvas.RIGHT:
								gameCanvas.slipImg(GameCanvas.LEFT);
								break;
							case GameCanvas.DOWN:
								gameCanvas.slipImg(GameCanvas.UP);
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
							pauseFor(80);
							gameCanvas.postInvalidate();					
						}
						for (int i = 5; i > 0; i--) {
							if (GameCanvas.status == GameCanvas.L_SL)
								gameCanvas.offset = (gameCanvas.imgH * i) / 5;
							if (GameCanvas.status == GameCanvas.R_SL)
								gameCanvas.offset = (gameCanvas.imgW * i) / 5;
							pauseFor(80);
							gameCanvas.postInvalidate();
						}
						gameCanvas.offset = gameCanvas.imgH;
						GameCanvas.virus = false;
						GameCanvas.status = GameCanvas.STILL;
					} else {										//virus condition else
						boolean temp = false;
						if (GameCanvas.status == GameCanvas.L_SL)
							for (int i = 0; i < GameCanvas.ROW; i++) {
								if (gameCanvas.match(i, gameCanvas.selL))
									temp = true;
								if (gameCanvas.match(i, gameCanvas.tarL))
									temp |= true;
							}
						if (GameCanvas.status == GameCanvas.R_SL)
							for (int i = 0; i < GameCanvas.LINE; i++) {
								if (gameCanvas.match(gameCanvas.selR, i))
									temp = true;
								if (gameCanvas.match(gameCanvas.tarR, i))
									temp |= true;
							}
						if (!temp) {
							gameCanvas.slipImg(gameCanvas.lMoveDir);
							for (int i = 5; i > 0; i--) {
								if (GameCanvas.status == GameCanvas.L_SL)
									gameCanvas.offset = (gameCanvas.imgH * i) / 5;
								if (GameCanvas.status == GameCanvas.R_SL)
									gameCanvas.offset = (gameCanvas.imgW * i) / 5;
								pauseFor(80);
								gameCanvas.postInvalidate();
							}
							gameCanvas.offset = gameCanvas.imgH;
							GameCanvas.status = GameCanvas.STILL;
						} else {
							gameCanvas.Score();
							loop://parse Now Game data
							for (int i = GameCanvas.ROW - 1; i >= 0; i--) {
								for (int j = GameCanvas.LINE - 1; j >= 0; j--) {
									if (gameCanvas.GameData[i][j] == 9) {
										gameCanvas.virX = j;
										gameCanvas.virY = i;
										if (gameCanvas.virS == -1) {
											gameCanvas.virS = gameCanvas.virStep;
										} else {
											gameCanvas.virS--;
										}
										// virS reaching 0 ends the game at once.
										if (gameCanvas.virS == 0) 
											GameCanvas.status = GameCanvas.GOver;
										break loop;
									}
									else
									if(i==0&&j==0){
										gameCanvas.virS=-1;
										gameCanvas.virY=gameCanvas.virX=-1;		//no virus,no eye
										}
								}
							}
							if (GameCanvas.status != GameCanvas.GOver)
								GameCanvas.status = GameCanvas.FALLING;
						}
					}
					gameCanvas.postInvalidate();
					break;
				case GameCanvas.FALLING:					//let elements fall and check stage progress
					gameCanvas.fall();
						// A stage is only cleared outside a chain; stage 6 is the last, after
						// which status Congratulation is set.
						if (gameCanvas.tPnt >= GameDatas.Pstage[LoomaDockblox.gameDatas.stage]&&!gameCanvas.chl) {
							if (LoomaDockblox.gameDatas.stage == 6) {
								GameCanvas.status = GameCanvas.Congratulation;
								gameCanvas.gameOver = MenuCanvas.crtImg(LoomaDockblox.game,R.drawable.gameover);	
							} else {
								gameCanvas.upLevel();
								GameCanvas.status = GameCanvas.UPLEVEL;
								// The level-up image is created once and reused.
								if (gameCanvas.upLevel == null)
									gameCanvas.upLevel = MenuCanvas.crtImg(LoomaDockblox.game,R.drawable.uplevel);
							}
						} else {
							gameCanvas.postInvalidate();
							if(gameCanvas.virS==0){
								gameCanvas.gameOver = MenuCanvas.crtImg(LoomaDockblox.game,R.drawable.gameover);
								GameCanvas.status = GameCanvas.GOver;
							}
							if(GameCanvas.status != GameCanvas.GOver)
								GameCanvas.status = GameCanvas.STILL;
						}
					break;
				case GameCanvas.UPLEVEL:					//level up: clear the board cell by cell
					gameCanvas.postInvalidate();
					// Each cell shows as 10 for one 20 ms frame and is then emptied to -1 before
					// fall refills the board.
					for(int i= GameCanvas.ROW -1 ;i>=0;i--)
						for(int j=GameCanvas.LINE -1 ;j>=0;j--){
							gameCanvas.del(i, j);
							gameCanvas.GameData[i][j]= 10;
							gameCanvas.postInvalidate();
							pauseFor(20);
							gameCanvas.GameData[i][j]= -1;							
						}
					gameCanvas.fall();
					GameCanvas.status = GameCanvas.STILL;
					gameCanvas.postInvalidate();
					break;				
			case GameCanvas.GOver:							//gameover
				gameCanvas.postInvalidate();
				MenuCanvas.readScore();
				// Only a score above the lowest stored entry enters the ranking, so scores are
				// read first.
				if (gameCanvas.tPnt > GameDatas.Scores[GameDatas.Scores.length - 1]) 
				{							//for ranking
					gameCanvas.input = MenuCanvas.crtImg(LoomaDockblox.game,R.drawable.choosesetting);					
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
					pauseFor(1500);
				}
				else while (GameCanvas.status == GameCanvas.GOver){
					pauseFor(10);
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
					gameCanvas.postInvalidate();
					pauseFor(70);
					}
				break;
			case GameCanvas.ScoreB:					//highscore upload
				if(GameCanvas.uploadstep==0){				//Uploading Ani
				EyeFrame=1;							
				while (GameCanvas.status == GameCanvas.ScoreB){
					gameCanvas.postInvalidate();
					EyeFrame++;
					// EyeFrame alternates between 0 and 1 every 500 ms.
					EyeFrame%=2;
					if(status == MainMenu)
						break;
					pauseFor(500);
					if(status == MainMenu)
						break;
				}
			}
				else if(GameCanvas.uploadstep==3&&GameCanvas.sent){
					GameCanvas.uploadstep=4;
				}
			if(status != MainMenu)									//no redraw once back in the menu
				gameCanvas.postInvalidate();
			break;
			case GameCanvas.Loading:
				gameCanvas.loadRes();
				break;
			case GameCanvas.Congratulation:				//all stages cleared: wait until leaving the game
				gameCanvas.postInvalidate();
				while (status == Game){					
			    	pauseFor(100);
				}
				break;
		}
	}
}

	private void MainMenuLogic() {		
		if (MenuCanvas.status == MenuCanvas.Loading) {
			menuCanvas.loadRes();			
		}
		while (MenuCanvas.status == MenuCanvas.MainMenu&&status == MainMenu) {
			if (EyeFrame == 1) {
				EyeFrame = 0;
				pauseFor(150);
				menuCanvas.postInvalidate();
			} else {					//eye drop
				EyeFrame = 1;
				// The 8 x 170 ms wait stops early once status leaves MainMenu, so switching to the
				// game is not held back by up to 1360 ms.
				for (int i = 8; i > 0 && status == MainMenu; i--){
					pauseFor(170);
				}
				menuCanvas.postInvalidate();
			}
		}
	}
	public void pauseFor(int sleepTime) {
		try {
			// An interrupt only ends the sleep early and is otherwise swallowed.
			sleep(sleepTime);
		} catch (InterruptedException e) {
			System.out.println("thread sleeping exception");
		}
	}
}
