/*
 * Holds the id, name, ip, port and path of a connection target as strings, read and written
 * through plain getters and setters; the port is kept as text, not as a number.
 */
package com.valmezo.android.ggsj.print.bean;

public class ConnectParam {
	private String id;
	private String ip;
	private String name;
	private String path;
	private String port;

	public String getId() {
		return id;
	}

	public String getIp() {
		return ip;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public String getPort() {
		return port;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setPort(String port) {
		this.port = port;
	}
}
