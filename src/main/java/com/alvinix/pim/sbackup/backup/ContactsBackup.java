package com.alvinix.pim.sbackup.backup;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import com.alvinix.pim.sbackup.BackupManager;
import com.alvinix.pim.sbackup.history.BackupLogger;
import com.alvinix.pim.sbackup.task.BackupWorker;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据备份总接口实现类--联系人: the phone's contacts (name, phone numbers, e-mail addresses) to
 * and from a vCard 3.0 file, /comodo/backup/ + vcfFileName.
 */
public class ContactsBackup extends BackupWorker {

	/** The vCard file, directly under /comodo/backup/. */
	public static String vcfFileName = "contacts.vcf";

	/** Data kind of the contacts rows in the backup history. */
	static final int TYPE = 1;

	private static ContactsBackup instance = null;

	private String label;

	/** Created once on the first call; the host passed on later calls is ignored. */
	public static BackupWorker getInstance(BackupManager host) {
		if (instance == null) {
			instance = new ContactsBackup(host);
		}
		return instance;
	}

	ContactsBackup(Context context, BackupManager host) {
		super(context, host);
		label = context.getString(R.string.contacts_title);
	}

	private ContactsBackup(BackupManager host) {
		this(ComodoPimApplication.getContext(), host);
	}

	/** The vCard file's path. */
	public static String getVcfPath() {
		return Environment.getExternalStorageDirectory().getPath() + "/comodo/backup/" + vcfFileName;
	}

	@Override
	public boolean isAvailable() {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
					new String[] { ContactsContract.Contacts._ID }, null, null, null);
			return cursor != null && cursor.getCount() > 0;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}

	/** Writes all contacts into the vCard file; a cancelled run keeps the earlier file. */
	@Override
	public boolean backup(int threadId, BackupLogger logger) {
		int count;
		try {
			count = exportContacts(new File(getVcfPath()));
		} catch (Exception e) {
			e.printStackTrace();
			count = -2;
		}
		return addResult(threadId, logger, context.getString(R.string.backup_progress_format, label), count, 1, TYPE);
	}

	/** Adds the vCard file's contacts whose name the phone does not have yet. */
	@Override
	public boolean restore(int threadId, BackupLogger logger) {
		int count;
		try {
			count = importContacts(new File(getVcfPath()));
		} catch (Exception e) {
			e.printStackTrace();
			count = -2;
		}
		return addResult(threadId, logger, context.getString(R.string.restore_progress_format, label), count, 0, TYPE);
	}

	@Override
	public String getDescription() {
		return label;
	}

	/** Returns the number of contacts written, or -1 when cancelled. */
	int exportContacts(File file) throws IOException {
		List<Card> cards = readContacts();
		if (host.isCancelled()) {
			return -1;
		}
		file.getParentFile().mkdirs();
		File temp = new File(file.getPath() + ".tmp");
		Writer writer = new OutputStreamWriter(new FileOutputStream(temp), "UTF-8");
		try {
			for (Card card : cards) {
				if (host.isCancelled()) {
					break;
				}
				writeCard(card, writer);
			}
		} finally {
			writer.close();
		}
		if (host.isCancelled()) {
			temp.delete();
			return -1;
		}
		file.delete();
		if (!temp.renameTo(file)) {
			throw new IOException("cannot write " + file);
		}
		return cards.size();
	}

	/** Returns the number of contacts added. */
	int importContacts(File file) throws Exception {
		Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
		List<Card> cards;
		try {
			cards = readCards(reader);
		} finally {
			reader.close();
		}
		ContentResolver resolver = context.getContentResolver();
		int count = 0;
		for (Card card : cards) {
			if (host.isCancelled()) {
				break;
			}
			if (card.name == null || hasContact(resolver, card)) {
				continue;
			}
			resolver.applyBatch(ContactsContract.AUTHORITY, insertOperations(card));
			count++;
		}
		return count;
	}

	/** All contacts with their numbers and addresses, in the order of their ids. */
	private List<Card> readContacts() {
		Map<Long, Card> cards = new LinkedHashMap<Long, Card>();
		Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
				new String[] { ContactsContract.Data.CONTACT_ID, ContactsContract.Data.MIMETYPE,
						ContactsContract.Data.DATA1, ContactsContract.Data.DATA2 },
				ContactsContract.Data.MIMETYPE + " IN (?,?,?)",
				new String[] { StructuredName.CONTENT_ITEM_TYPE, Phone.CONTENT_ITEM_TYPE, Email.CONTENT_ITEM_TYPE },
				ContactsContract.Data.CONTACT_ID);
		if (cursor == null) {
			return new ArrayList<Card>();
		}
		try {
			while (cursor.moveToNext()) {
				long id = cursor.getLong(0);
				Card card = cards.get(id);
				if (card == null) {
					card = new Card();
					cards.put(id, card);
				}
				String mime = cursor.getString(1);
				String value = cursor.getString(2);
				int type = cursor.isNull(3) ? 0 : cursor.getInt(3);
				if (value == null) {
					continue;
				}
				if (StructuredName.CONTENT_ITEM_TYPE.equals(mime)) {
					card.name = value;
				} else if (Phone.CONTENT_ITEM_TYPE.equals(mime)) {
					card.phones.add(new Entry(type, value));
				} else {
					card.emails.add(new Entry(type, value));
				}
			}
		} finally {
			cursor.close();
		}
		return new ArrayList<Card>(cards.values());
	}

	/** Whether the phone has the card's name, or for a nameless card its first number or address. */
	private static boolean hasContact(ContentResolver resolver, Card card) {
		String mime = StructuredName.CONTENT_ITEM_TYPE;
		String value = card.name;
		if (value.length() == 0) {
			List<Entry> keys = card.phones.isEmpty() ? card.emails : card.phones;
			if (keys.isEmpty()) {
				return true;
			}
			mime = keys == card.phones ? Phone.CONTENT_ITEM_TYPE : Email.CONTENT_ITEM_TYPE;
			value = keys.get(0).value;
		}
		Cursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI,
				new String[] { ContactsContract.Data.CONTACT_ID },
				ContactsContract.Data.MIMETYPE + "=? AND " + ContactsContract.Data.DATA1 + "=?",
				new String[] { mime, value }, null);
		if (cursor == null) {
			return false;
		}
		try {
			return cursor.getCount() > 0;
		} finally {
			cursor.close();
		}
	}

	/** A new raw contact (no account) with the card's name, numbers and addresses. */
	private static ArrayList<ContentProviderOperation> insertOperations(Card card) {
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
				.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
				.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
		ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
				.withValue(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
				.withValue(StructuredName.DISPLAY_NAME, card.name).build());
		for (Entry phone : card.phones) {
			ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
					.withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
					.withValue(Phone.NUMBER, phone.value).withValue(Phone.TYPE, phone.type).build());
		}
		for (Entry email : card.emails) {
			ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
					.withValue(ContactsContract.Data.MIMETYPE, Email.CONTENT_ITEM_TYPE)
					.withValue(Email.ADDRESS, email.value).withValue(Email.TYPE, email.type).build());
		}
		return ops;
	}

	// ---- vCard 3.0 ----

	/** One contact of the vCard file. */
	static final class Card {
		String name;
		final List<Entry> phones = new ArrayList<Entry>();
		final List<Entry> emails = new ArrayList<Entry>();
	}

	/** A phone number or e-mail address with its ContactsContract type. */
	static final class Entry {
		final int type;
		final String value;

		Entry(int type, String value) {
			this.type = type;
			this.value = value;
		}
	}

	static void writeCard(Card card, Writer out) throws IOException {
		out.write("BEGIN:VCARD\r\nVERSION:3.0\r\n");
		String name = card.name == null ? "" : card.name;
		out.write("FN:" + escape(name) + "\r\n");
		out.write("N:;" + escape(name) + ";;;\r\n");
		for (Entry phone : card.phones) {
			out.write("TEL;TYPE=" + phoneType(phone.type) + ":" + escape(phone.value) + "\r\n");
		}
		for (Entry email : card.emails) {
			out.write("EMAIL;TYPE=" + emailType(email.type) + ":" + escape(email.value) + "\r\n");
		}
		out.write("END:VCARD\r\n");
	}

	/** Reads every card of a vCard text (folded lines allowed). */
	static List<Card> readCards(Reader in) throws IOException {
		List<String> lines = new ArrayList<String>();
		BufferedReader reader = new BufferedReader(in);
		String line;
		while ((line = reader.readLine()) != null) {
			if ((line.startsWith(" ") || line.startsWith("\t")) && !lines.isEmpty()) {
				lines.set(lines.size() - 1, lines.get(lines.size() - 1) + line.substring(1));
			} else {
				lines.add(line);
			}
		}
		List<Card> cards = new ArrayList<Card>();
		Card card = null;
		for (String l : lines) {
			int colon = l.indexOf(':');
			if (colon < 0) {
				continue;
			}
			String[] params = l.substring(0, colon).toUpperCase().split(";");
			String value = unescape(l.substring(colon + 1));
			String key = params[0];
			String types = l.substring(0, colon).toUpperCase();
			if (key.equals("BEGIN")) {
				card = new Card();
			} else if (card == null) {
				continue;
			} else if (key.equals("END")) {
				cards.add(card);
				card = null;
			} else if (key.equals("FN")) {
				card.name = value;
			} else if (key.equals("N") && card.name == null) {
				String[] parts = l.substring(colon + 1).split(";", -1);
				String given = parts.length > 1 ? unescape(parts[1]) : "";
				card.name = (given + " " + unescape(parts[0])).trim();
			} else if (key.equals("TEL")) {
				card.phones.add(new Entry(phoneType(types), value));
			} else if (key.equals("EMAIL")) {
				card.emails.add(new Entry(emailType(types), value));
			}
		}
		return cards;
	}

	private static String phoneType(int type) {
		switch (type) {
		case Phone.TYPE_HOME:
			return "HOME";
		case Phone.TYPE_MOBILE:
			return "CELL";
		case Phone.TYPE_WORK:
			return "WORK";
		case Phone.TYPE_FAX_WORK:
			return "WORK,FAX";
		case Phone.TYPE_FAX_HOME:
			return "HOME,FAX";
		default:
			return "VOICE";
		}
	}

	private static int phoneType(String types) {
		if (types.contains("CELL")) {
			return Phone.TYPE_MOBILE;
		} else if (types.contains("FAX")) {
			return types.contains("WORK") ? Phone.TYPE_FAX_WORK : Phone.TYPE_FAX_HOME;
		} else if (types.contains("WORK")) {
			return Phone.TYPE_WORK;
		} else if (types.contains("HOME")) {
			return Phone.TYPE_HOME;
		}
		return Phone.TYPE_OTHER;
	}

	private static String emailType(int type) {
		switch (type) {
		case Email.TYPE_HOME:
			return "INTERNET,HOME";
		case Email.TYPE_WORK:
			return "INTERNET,WORK";
		default:
			return "INTERNET";
		}
	}

	private static int emailType(String types) {
		if (types.contains("HOME")) {
			return Email.TYPE_HOME;
		} else if (types.contains("WORK")) {
			return Email.TYPE_WORK;
		}
		return Email.TYPE_OTHER;
	}

	private static String escape(String s) {
		return s.replace("\\", "\\\\").replace("\n", "\\n").replace(";", "\\;").replace(",", "\\,");
	}

	private static String unescape(String s) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' && i + 1 < s.length()) {
				char n = s.charAt(++i);
				sb.append(n == 'n' || n == 'N' ? '\n' : n);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
