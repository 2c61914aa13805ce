/*
 * Holds per-stage tables and the starting board, and keeps a snapshot of a running game. save
 * passes the game canvas's board and counters, the elapsed time and the current stage into a
 * static Gamefile, clear discards it, and isSaved records which of the two ran last.
 */
package iec.LoomaDockBlox.en.admob;

public class GameDatas{
	boolean isSaved=false;
	int stage=1;
	final int Fstage=6;
	int KINDS=6;
	int ROW[]={0, 6,6,6,6,6,6,6,6};
	int LINE[]={0, 6,6,6,6,6,6,6,6};
	static Gamefile gf;
	static int Pstage[]={0,1500,3500,5500,8000,11000,14000};
	static int Dstage[]={100,100,100,100,100,100,100,100};
	static int Tstage[]={100,300,300,300,300,240,240,240};
	static int Kstage[]={0,5,6,6,7,7,8,8};
	static boolean Lstage[]={false,false,true,false,true,false,true};
	final String ScoreSign[]={"NAME","SCORE"};
	static String Names[]={"Sam", "Ken", "Jim", " ", " "};
	static int Scores[]={18000,16000,14000,0,0};
	int stage1[][]={
			{2,5,5,2,2,5,5},
			{5,4,4,5,5,4,4},
			{4,1,1,4,4,1,1},
			{4,1,0,1,1,9,1},
			{5,4,1,3,3,1,4},
			{3,5,4,1,1,4,5},
			{2,3,5,4,4,5,3}
		};
	public GameDatas(){}
	/**
	 * Reads fields of LoomaDockblox.GC, so calling it before that static canvas is set throws a
	 * NullPointerException.
	 */
	void save(){
		isSaved=true;
		gf=new Gamefile(
				LoomaDockblox.GC.GameData,
				LoomaDockblox.GC.tPnt,
				LoomaDockblox.GC.sPnt,
				LoomaDockblox.GC.tDel,
				LoomaDockblox.GC.sDel,
				TimeThread.curTime,
				stage,
				LoomaDockblox.GC.virS,
				LoomaDockblox.GC.chl
			);
	}
	void clear(){
		isSaved=false;
		gf=null;
	}
	boolean isLevelUp(){
		return false;
	}
}
