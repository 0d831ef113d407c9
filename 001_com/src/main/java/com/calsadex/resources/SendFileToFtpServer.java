/*
 * Uploads one local file to an FTP server with the edtFTPj FileTransferClient, using the host,
 * port, user name and password held in the fields. sendFile builds a new client on each call,
 * applies every setting before connect(), uploads, and returns the code of the server's last
 * reply. The connection is closed in a finally block whether or not the upload succeeds. If
 * connect() returns without a connection, it throws an FTPException carrying the last reply code,
 * the reply text, the host and the port.
 */
package com.calsadex.resources;

import com.enterprisedt.net.ftp.FTPConnectMode;
import com.enterprisedt.net.ftp.FTPException;
import com.enterprisedt.net.ftp.FTPTransferType;
import com.enterprisedt.net.ftp.FileTransferClient;
import com.enterprisedt.util.debug.Level;
import com.enterprisedt.util.debug.Logger;

import java.io.IOException;

public class SendFileToFtpServer {

	private String host;
	private String username;
	private String password;
	/**
	 * The port is kept as text and parsed only in sendFile, so a non-numeric value fails there
	 * with NumberFormatException.
	 */
	private String port;
	
	public SendFileToFtpServer(String host, String port, String username, String password){
        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;
    }
	
    /**
     * sfile is the local file path and flname is the name the file gets on the server.
     */
    public String sendFile(String sfile, String flname) throws FTPException, IOException{
    	
    	FileTransferClient ftp = null;

        // create logger for ftp logs
        Logger log = Logger.getLogger(SendFileToFtpServer.class);
        // setLevel is called on the Logger class, not on the log instance.
        Logger.setLevel(Level.INFO);

        // Create the FTP connection settings
        log.info("Creating FTP client");
        ftp = new FileTransferClient();
        ftp.setRemoteHost(this.getHost());
        ftp.setRemotePort(Integer.valueOf(this.getPort()));
        ftp.setUserName(this.getUsername());
        ftp.setPassword(this.getPassword());
        // The timeout is 10000 milliseconds.
        ftp.setTimeout(10000);

        log.info("Connecting to server " + this.getHost());

        log.info("Connected and logged in to server " + this.getHost());

        log.info("sending : "+flname);

        // Passive mode, binary transfer and UTF-8 control encoding are set before connect() so
        // that they apply to this session.
        ftp.getAdvancedFTPSettings().setConnectMode(FTPConnectMode.PASV);
        ftp.setContentType(FTPTransferType.BINARY);
        ftp.getAdvancedSettings().setControlEncoding("UTF-8"); 
        ftp.connect();
        String out="";
        if (ftp.isConnected()) {
        	log.info("status of sending file: "+out);
        	try {
        		ftp.uploadFile(sfile, flname);
        		// If uploadFile throws, the exception propagates after the disconnect and no code
        		// is returned.
        		out=ftp.getLastReply().getReplyCode();
        	} finally {
        		// disconnect, also when the upload fails
        		ftp.disconnect();
        	}
        } else {
            throw new FTPException("presto connection error : " + ftp.getLastReply().getReplyCode()+
            ":"+ftp.getLastReply().getReplyText()+
            ftp.getRemoteHost()+ ":" +ftp.getRemotePort());
        }
    	return out;
    }

	public String getHost() {
		return this.host;
	}


	public void setHost(String host) {
		this.host = host;
	}


	public String getUsername() {
		return this.username;
	}


	public void setUsername(String username) {
		this.username = username;
	}


	public String getPassword() {
		return this.password;
	}


	public void setPassword(String password) {
		this.password = password;
	}


	public String getPort() {
		return this.port;
	}


	public void setPort(String port) {
		this.port = port;
	}

}
