/*
 * Keeps the last saved game in static fields; each construction overwrites all of them and stores
 * the given board array itself, not a copy.
 */
package iec.LoomaDockBlox.en.admob;

class Gamefile {
	static int GameData[][]= new int[GameCanvas.ROW][GameCanvas.LINE];
	static int P,Del,sP,sDel,Time,stage,virS;
	static boolean chl;
	public Gamefile(
			int _GameData[][],int _P,int _sP,int _Del,int _sDel,int _Time,int _stage,int _virS,boolean _chl
		){
		GameData=_GameData;
		P=_P;
		sP=_sP;
		Del=_Del;
		sDel=_sDel;
		Time=_Time;
		stage=_stage;
		virS=_virS;
		chl=_chl;
	}
}
