// Stand-in for edtFTPj 2's FileTransferClient (not served by Maven Central): the members that
// SendFileToFtpServer calls, handing the work on to the served edtFTPj 1.5.3 FTPClient.
package com.enterprisedt.net.ftp;

import java.io.IOException;

public class FileTransferClient {

	private final FTPClient client = new FTPClient();
	private String userName;
	private String password;
	private FTPTransferType contentType = FTPTransferType.BINARY;

	public void setRemoteHost(String host) throws IOException, FTPException {
		client.setRemoteHost(host);
	}

	public String getRemoteHost() {
		return client.getRemoteHost();
	}

	public void setRemotePort(int port) throws FTPException {
		client.setRemotePort(port);
	}

	public int getRemotePort() {
		return client.getRemotePort();
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setTimeout(int millis) throws IOException {
		client.setTimeout(millis);
	}

	public void setContentType(FTPTransferType contentType) {
		this.contentType = contentType;
	}

	public AdvancedFTPSettings getAdvancedFTPSettings() {
		return new AdvancedFTPSettings(client);
	}

	public AdvancedGeneralSettings getAdvancedSettings() {
		return new AdvancedGeneralSettings(client);
	}

	/** Connects, logs in with the user name and password, and sets the content type. */
	public void connect() throws IOException, FTPException {
		client.connect();
		client.login(userName, password);
		client.setType(contentType);
	}

	public boolean isConnected() {
		return client.connected();
	}

	public void uploadFile(String localPath, String remoteFile) throws IOException, FTPException {
		client.put(localPath, remoteFile);
	}

	public FTPReply getLastReply() {
		return client.getLastValidReply();
	}

	public void disconnect() throws IOException, FTPException {
		client.quit();
	}
}
