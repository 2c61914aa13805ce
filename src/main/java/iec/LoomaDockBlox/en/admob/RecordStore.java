/*
 * Stores small values in the app's private files. The plain write methods replace a file, the add
 * methods append to it, and the readers pick a record by its 1-based position. Booleans take one
 * byte each, and ints take four bytes, most significant first.
 */
package iec.LoomaDockBlox.en.admob;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class RecordStore {
	Context context;
    RecordStore(Context c){context=c;}
    /**
     * Takes a full path rather than a private file name. It returns true only when the path named
     * an existing regular file, and prints the outcome either way.
     */
    public static boolean deleteFile(String fileName) 
    {File file = new File(fileName);if (file.isFile() && file.exists()) 
    {file.delete();System.out.println("删除单个文件"+ fileName + "成功！");return true;}else 
    {System.out.println("删除单个文件"+ fileName + "失败！");return false;}}
	/**
	 * Each byte read becomes one char; a missing file yields an empty string.
	 */
	public String read(String r) {String str="";
		try {FileInputStream fis = context.openFileInput(r);StringBuffer sbuf = new StringBuffer();int ch;while ((ch = fis.read()) != -1) {// 逐字读取,读到-1为止
				sbuf.append((char) ch);}fis.close();str = sbuf.toString();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {e.printStackTrace();}return str;}
	public void write(String k, byte[] vals) {
		try {FileOutputStream fos = context.openFileOutput(k, Context.MODE_PRIVATE);fos.write(vals);
			fos.flush();fos.close();
		} catch (FileNotFoundException e) {e.printStackTrace();
		} catch (IOException e) {e.printStackTrace();}}
	public void writeBoolean(String name,boolean j){
		try{FileOutputStream os=context.openFileOutput(name, Context.MODE_PRIVATE);if(j)os.write(1);else os.write(0);
		os.flush();os.close();}catch(FileNotFoundException e){e.printStackTrace();}catch(IOException e){e.printStackTrace();}}
	public void addBoolean(String name,boolean j){
		try{FileOutputStream os=context.openFileOutput(name, Context.MODE_APPEND);
		if(j)os.write(1);else os.write(0);os.flush();os.close();}catch(FileNotFoundException e){e.printStackTrace();}catch(IOException e){e.printStackTrace();}}
	/**
	 * Counts bytes until the s-th one is read, so s=2 stops on the second byte. A missing file, or
	 * one shorter than s bytes, throws NullPointerException, and so does a byte other than 0 or 1.
	 */
	public boolean readBoolean(String name,int s){int t=0,j=-1;try{FileInputStream is=context.openFileInput(name);while((j=is.read())!=-1&&(++t)!=s){ }is.close();}catch(FileNotFoundException f){}catch(IOException e){e.printStackTrace();}
	if(t<s)throw new NullPointerException("id is over the length");else
	if(j==0)return false;else
	if(j==1)return true;else
		throw new NullPointerException("record type is not boolean");}
	public void writeInt(String name,int j){
		// For non-negative j, each quotient cast to byte keeps one 8-bit group, so 300 is written
		// as 0, 0, 1, 44.
		try{FileOutputStream os=context.openFileOutput(name, Context.MODE_PRIVATE);byte[] is={(byte)(j/16777216),(byte)(j/65536),(byte)(j/256),(byte)j};
		os.write(is);os.flush();os.close();}catch(FileNotFoundException e){e.printStackTrace();}catch(IOException e){e.printStackTrace();}Log.i("write","int ok");}
	public void addInt(String name,int j){
		try{FileOutputStream os=context.openFileOutput(name, Context.MODE_APPEND);byte[] is={(byte)(j/16777216),(byte)(j/65536),(byte)(j/256),(byte)j};
		os.write(is);os.flush();os.close();}catch(FileNotFoundException e){e.printStackTrace();}catch(IOException e){e.printStackTrace();}Log.i("add","int ok");}
	/**
	 * Record s starts at byte s*4-3, so s=2 reads bytes 5 to 8, and 0,0,1,44 decodes back to 300;
	 * a missing record or file gives -1.
	 */
	public int readInt(String name,int s){int t=0,j=-1;int[] k={0,0,0,0};try{FileInputStream is=context.openFileInput(name);while((j=is.read())!=-1){
		if(++t==s*4-3){k[0]=j;k[1]=is.read();k[2]=is.read();k[3]=is.read();j=k[0]*256*256*256+k[1]*256*256+k[2]*256+k[3];break;}}is.close();
	}catch(FileNotFoundException f){}catch(IOException e){e.printStackTrace();}
	return t<s?-1:j;}
}
