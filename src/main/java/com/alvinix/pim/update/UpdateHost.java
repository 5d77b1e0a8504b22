package com.alvinix.pim.update;

/**
 * Where the updaters download from. The URLs written in the updaters are the defaults; when the
 * system property "update.server.url" is set (for example "http://127.0.0.1:8123"), the scheme and
 * host of every update URL are replaced by it and the path is kept, so a local replacement server
 * can serve the files (see stubs/updateserver).
 */
public final class UpdateHost {

	public static final String PROPERTY = "update.server.url";

	private UpdateHost() {
	}

	public static String resolve(String url) {
		String server = System.getProperty(PROPERTY);
		if (server == null || server.trim().length() == 0 || url == null) {
			return url;
		}
		server = server.trim();
		if (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		int scheme = url.indexOf("://");
		int path = scheme < 0 ? -1 : url.indexOf('/', scheme + 3);
		return server + (path < 0 ? "/" : url.substring(path));
	}
}
