/*
 * Reads boolean switches from the iniName resource on the classpath into static flags, one
 * getIniOptionFromJar call per option, each opening and scanning the resource again.
 * loadIniFromJar instead parses the whole resource into a section-to-key map, which ConfigManager
 * loads once and caches for typed lookups. listResourcesInJar lists files under a folder of the
 * jar or of a plain class directory.
 */
package project.studio.manametalmod.asm;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class IniConfigReader {
	
	public static final String iniName ="ASMconfig.ini";
	
	public static boolean SnowOnTheGrass;
	public static boolean WinterWeather;
	public static boolean RaindropParticleEffect;
	public static boolean WinterLeavesDripping;
	public static boolean ScreenShake;
	public static boolean PictureInPicture;
	public static boolean ToolTip;
	public static boolean EverythingIsScrewedUpMode;
	public static boolean KickPlayerFromServer;
	public static boolean SetAnglesClientPlayerMP;
	public static boolean InterpolatedTextureAnimation;
	public static boolean ModernPlayerSkin;
	public static boolean IntelGraphicsFix;
	public static boolean VanillaFenceConnect;
	/**
	 * The only flag that defaults to true; all flags keep their defaults until init runs.
	 */
	public static boolean FoodRotStackMerge = true;
	
	public static void main(String[] args) {

		init();
		
	}
	
	/**
	 * Options are read in order inside one try, so a missing resource fails at the first lookup
	 * and leaves every flag at its default. A missing key gives null, which Boolean.parseBoolean
	 * turns into false, so an absent FoodRotStackMerge turns that feature off.
	 */
	public static void init() {

		try {
			
			SnowOnTheGrass = Boolean.parseBoolean(getIniOptionFromJar(iniName, "SEASON", "SnowOnTheGrass"));
			WinterWeather = Boolean.parseBoolean(getIniOptionFromJar(iniName, "SEASON", "WinterWeather"));
			RaindropParticleEffect = Boolean.parseBoolean(getIniOptionFromJar(iniName, "SEASON", "RaindropParticleEffect"));
			WinterLeavesDripping = Boolean.parseBoolean(getIniOptionFromJar(iniName, "SEASON", "WinterLeavesDripping"));
			ScreenShake = Boolean.parseBoolean(getIniOptionFromJar(iniName, "SKILL", "ScreenShake"));
			PictureInPicture = Boolean.parseBoolean(getIniOptionFromJar(iniName, "GUI", "PictureInPicture"));
			ToolTip = Boolean.parseBoolean(getIniOptionFromJar(iniName, "GUI", "ToolTip"));
			InterpolatedTextureAnimation = Boolean.parseBoolean(getIniOptionFromJar(iniName, "TEXTURE", "InterpolatedTextureAnimation"));
			ModernPlayerSkin = Boolean.parseBoolean(getIniOptionFromJar(iniName, "TEXTURE", "ModernPlayerSkin"));
			IntelGraphicsFix = Boolean.parseBoolean(getIniOptionFromJar(iniName, "TEXTURE", "IntelGraphicsFix"));
			VanillaFenceConnect = Boolean.parseBoolean(getIniOptionFromJar(iniName, "BLOCK", "VanillaFenceConnect"));
			FoodRotStackMerge = Boolean.parseBoolean(getIniOptionFromJar(iniName, "ITEM", "FoodRotStackMerge"));
			EverythingIsScrewedUpMode = Boolean.parseBoolean(getIniOptionFromJar(iniName, "DEBUG", "EverythingIsScrewedUpMode"));
			KickPlayerFromServer = Boolean.parseBoolean(getIniOptionFromJar(iniName, "DEBUG", "KickPlayerFromServer"));
			SetAnglesClientPlayerMP = Boolean.parseBoolean(getIniOptionFromJar(iniName, "DEBUG", "SetAnglesClientPlayerMP"));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Section and key names match ignoring case, and the first matching key in the section wins.
	 * Keys before the first header are skipped because no section is active yet, and each later
	 * header resets the flag. The value is everything after the first '=', trimmed, so 'a = b=c'
	 * gives 'b=c', and inline ';' comments are kept. Returns null when nothing matches.
	 */
	public static String getIniOptionFromJar(String iniPathInJar, String section, String option) throws IOException {
        // 获取jar包内的ini文件的输入流
        InputStream inputStream = IniConfigReader.class.getClassLoader().getResourceAsStream(iniPathInJar);
        if (inputStream == null) throw new FileNotFoundException("can't find : " +iniPathInJar);;

        // The reader uses the platform's default charset; closing it also closes the resource
        // stream.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            String line;
            boolean inTargetSection = false;

            while ((line = reader.readLine()) != null) {
                line = line.trim();

                // 忽略空行和注释
                if (line.isEmpty() || line.startsWith(";") || line.startsWith("#")) continue;

                // 检查是否进入目标section
                if (line.startsWith("[") && line.endsWith("]")) {
                    String currentSection = line.substring(1, line.length() - 1).trim();
                    inTargetSection = currentSection.equalsIgnoreCase(section);
                }
                // 如果在目标section中，查找key对应的value
                else if (inTargetSection && line.contains("=")) {
                    String[] parts = line.split("=", 2);
                    String key = parts[0].trim();
                    if (key.equalsIgnoreCase(option)) {
                    	String out = parts.length > 1 ? parts[1].trim() : "";
                    	System.out.println("[M3ASM] ini config load : "+section+" / "+option+" : "+out);
                        return out;
                    }
                }
            }
        }

        return null; // 如果没有找到section/key
    }
	
	/**
	 * Unlike getIniOptionFromJar, names are stored case-sensitively and an inline ';' comment is
	 * cut from the value, so 'a = 5 ; note' stores '5'. A repeated section header adds to the same
	 * inner map, a repeated key keeps its last value, and LinkedHashMap keeps file order.
	 */
	public static Map<String, Map<String, String>> loadIniFromJar(String iniPathInJar) throws IOException {
	    Map<String, Map<String, String>> iniData = new LinkedHashMap<>();

	    // 获取jar包内的ini文件的输入流
	    InputStream inputStream = IniConfigReader.class.getClassLoader().getResourceAsStream(iniPathInJar);
	    if (inputStream == null) {
	        throw new FileNotFoundException("no find : " + iniPathInJar);
	    }

	    try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
	        String line;
	        String currentSection = "";

	        while ((line = reader.readLine()) != null) {
	            line = line.trim();

	            // 忽略空行和注释
	            if (line.isEmpty() || line.startsWith(";") || line.startsWith("#")) {
	                continue;
	            }

	            // 检查是否是section
	            if (line.startsWith("[") && line.endsWith("]")) {
	                currentSection = line.substring(1, line.length() - 1).trim();
	                iniData.putIfAbsent(currentSection, new LinkedHashMap<>());
	            }
	            // 检查是否是 key=value
	            else if (line.contains("=") && !currentSection.isEmpty()) {
	                int equalsIndex = line.indexOf('=');
	                String key = line.substring(0, equalsIndex).trim();
	                String value = line.substring(equalsIndex + 1).trim();

	                // 去掉注释部分
	                int commentIndex = value.indexOf(';');
	                if (commentIndex != -1) {
	                    value = value.substring(0, commentIndex).trim();
	                }

	                iniData.get(currentSection).put(key, value);
	            }
	        }
	    }

	    return iniData;
	}
	
	/**
	 * Starts from the location the class was loaded from; a location that isn't a file returns an
	 * empty list.
	 */
	public static List<String> listResourcesInJar(String folderPathInJar) throws IOException, URISyntaxException {
        List<String> resources = new ArrayList<>();

        // 获取当前类的JAR文件或资源根路径
        URL jarUrl = IniConfigReader.class.getProtectionDomain().getCodeSource().getLocation();
        if (jarUrl.getProtocol().equals("file")) {
            // JAR 文件处理逻辑
            Path jarPath = Paths.get(jarUrl.toURI());
            // A regular file is read as a jar, and every non-directory entry whose name starts
            // with the prefix is listed. It is a plain string prefix, so 'cfg' also matches
            // 'cfg2/a.ini'.
            if (Files.isRegularFile(jarPath)) {
                // 如果是JAR文件
                try (JarFile jarFile = new JarFile(jarPath.toFile())) {
                    Enumeration<JarEntry> entries = jarFile.entries();
                    while (entries.hasMoreElements()) {
                        JarEntry entry = entries.nextElement();
                        String name = entry.getName();
                        if (name.startsWith(folderPathInJar) && !entry.isDirectory()) {
                            resources.add(name);
                        }
                    }
                }
            } else {
                // 如果是普通文件路径（如从IDE运行），使用类加载器获取文件资源
                URL folderUrl = IniConfigReader.class.getClassLoader().getResource(folderPathInJar);
                if (folderUrl != null && folderUrl.getProtocol().equals("file")) {
                    Path folderPath = Paths.get(folderUrl.toURI());
                    if (Files.isDirectory(folderPath)) {
                        Files.walk(folderPath)
                                .filter(Files::isRegularFile)
                                .forEach(path -> {
                                    String relativePath = folderPath.relativize(path).toString();
                                    resources.add(folderPathInJar + "/" + relativePath);
                                });
                    }
                }
            }
        }

        return resources;
    }

    // 提供一个方便获取参数的方法
    public static class ConfigManager {
        /**
         * Null until the first get or reload; get fills it on demand.
         */
        private final String iniPath;
        private Map<String, Map<String, String>> configCache;

        public ConfigManager(String iniPathInJar) {
            this.iniPath = iniPathInJar;
            this.configCache = null;
        }

        // 强制重新加载配置
        public void reload() throws IOException {
            // Replaces the whole cache; an IOException leaves the old map in place.
            this.configCache = loadIniFromJar(iniPath);
        }

        // 获取参数值
        public String get(String section, String key) throws IOException {
            if (configCache == null) {
                reload();
            }
            // Section and key lookups here are case-sensitive, unlike getIniOptionFromJar.
            if (configCache.containsKey(section)) {
                return configCache.get(section).get(key);
            }
            return null;
        }

        // 获取参数值（带默认值）
        public String get(String section, String key, String defaultValue) throws IOException {
            String value = get(section, key);
            return value != null ? value : defaultValue;
        }

        // 获取数字参数
        public int getInt(String section, String key, int defaultValue) throws IOException {
            String value = get(section, key);
            if (value != null) {
                try {
                    // A value that isn't an integer, such as '5.0', falls back to defaultValue
                    // like a missing key.
                    return Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    return defaultValue;
                }
            }
            return defaultValue;
        }

        // 获取布尔参数
        public boolean getBoolean(String section, String key, boolean defaultValue) throws IOException {
            String value = get(section, key);
            if (value != null) {
                // Any present value other than 'true' in any case gives false, not defaultValue;
                // defaultValue only covers a missing key.
                return Boolean.parseBoolean(value);
            }
            return defaultValue;
        }
    }
	
}
