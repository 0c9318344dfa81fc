/*
 * Two static getters return fixed web address strings for the studio's pages.
 */
package pellario.app;

/**
 * The studio's web pages.
 */
public class Util {
	public static String getDeveloperLink() {
		return "https://www.examplestudio.com";
	}

	public static String getWebAppLink() {
		return "https://www.examplestudio.com/games";
	}
}
