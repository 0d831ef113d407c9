package com.utils;

import java.io.File;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Mails through the SMTP server of the settings mail.smtp.host and mail.smtp.port, logged in as the
 * sender and with STARTTLS where the server offers it.
 */
public class TLSEmail {

	private static final Logger log = Logger.getLogger(TLSEmail.class.getName());

	/**
	 * Sends body to the address "to"; the file at attachmentPath goes along when the path is not
	 * empty and the file is there. A failure is logged, never thrown.
	 */
	public static void sendTSLEmail(final String from, final String password, String to, String subject, String body,
			String attachmentPath) {
		Properties props = new Properties();
		props.put("mail.smtp.host", System.getProperty("mail.smtp.host", "localhost"));
		props.put("mail.smtp.port", System.getProperty("mail.smtp.port", "587"));
		props.put("mail.smtp.auth", "true");
		props.put("mail.smtp.starttls.enable", "true");
		Session session = Session.getInstance(props, new Authenticator() {
			protected PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication(from, password);
			}
		});
		try {
			MimeMessage msg = new MimeMessage(session);
			msg.setFrom(new InternetAddress(from));
			msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
			msg.setSubject(subject, "UTF-8");
			MimeBodyPart text = new MimeBodyPart();
			text.setText(body, "UTF-8");
			MimeMultipart content = new MimeMultipart(text);
			if (attachmentPath != null && new File(attachmentPath).isFile()) {
				MimeBodyPart file = new MimeBodyPart();
				file.attachFile(attachmentPath);
				content.addBodyPart(file);
			}
			msg.setContent(content);
			Transport.send(msg);
		} catch (MessagingException | IOException e) {
			log.log(Level.WARNING, "mail \"" + subject + "\" to " + to + " not sent", e);
		}
	}
}
