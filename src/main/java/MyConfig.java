/**
 * Holds game settings as static fields filled by readMyConfig, which reads /bin/myConfig.txt as
 * UTF text and takes each key out through the Tools property getters; goodsMaxNum and maxPetNumber
 * start at 36 and 5, but readMyConfig replaces them with whatever the getters return for the file.
 */
public class MyConfig {
	public static String[] Firstloads;
	public static byte skipNeedle;
	public static String TitlesMusic;
	public static byte goodorbad;
	public static boolean useImgColorTable;
	public static short goodsMaxNum=36;
	public static byte maxPetNumber=5;
	public static void readMyConfig(){
		String config=Tools.readUTFFile("/bin/myConfig.txt",false);
		Firstloads=Tools.getStrArrProperty(config, "Firstload");
		skipNeedle=Tools.getByteProperty(config, "skipNeedle");
		TitlesMusic=Tools.getStrProperty(config, "TitlesMusic");
		goodorbad=Tools.getByteProperty(config, "goodorbad");
		useImgColorTable=Tools.getBooleanProperty(config, "useImgColorTable");
		goodsMaxNum=Tools.getShortProperty(config, "goodsMaxNum");
		maxPetNumber=Tools.getByteProperty(config, "maxPetNumber");
		
	}

}
