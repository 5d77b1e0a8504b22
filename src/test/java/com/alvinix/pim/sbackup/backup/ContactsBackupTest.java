package com.alvinix.pim.sbackup.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import com.alvinix.pim.sbackup.BackupManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactsBackupTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Context context;
	private ContentResolver resolver;
	private BackupManager host;
	private ContactsBackup worker;

	@Before
	public void setUp() {
		Robolectric.buildContentProvider(FakeContactsProvider.class).create(ContactsContract.AUTHORITY);
		context = RuntimeEnvironment.getApplication();
		resolver = context.getContentResolver();
		host = new BackupManager();
		worker = new ContactsBackup(context, host);
	}

	private void addContact(long id, String name, String number, int phoneType, String email) {
		insert(id, StructuredName.CONTENT_ITEM_TYPE, name, 0);
		insert(id, Phone.CONTENT_ITEM_TYPE, number, phoneType);
		if (email != null) {
			insert(id, Email.CONTENT_ITEM_TYPE, email, Email.TYPE_WORK);
		}
	}

	private void insert(long rawId, String mime, String value, int type) {
		ContentValues cv = new ContentValues();
		cv.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
		cv.put(ContactsContract.Data.MIMETYPE, mime);
		cv.put(ContactsContract.Data.DATA1, value);
		cv.put(ContactsContract.Data.DATA2, type);
		resolver.insert(ContactsContract.Data.CONTENT_URI, cv);
	}

	/** Every data row as "mimetype|value|type", sorted. */
	private List<String> dataRows() {
		List<String> rows = new ArrayList<String>();
		Cursor c = resolver.query(ContactsContract.Data.CONTENT_URI, new String[] { "mimetype", "data1", "data2" },
				null, null, null);
		while (c.moveToNext()) {
			rows.add(c.getString(0) + "|" + c.getString(1) + "|" + c.getInt(2));
		}
		c.close();
		java.util.Collections.sort(rows);
		return rows;
	}

	@Test
	public void contactsGoToTheVcardAndComeBackAfterTheyWereDeleted() throws Exception {
		addContact(1, "Ann Lee", "+1 555 0100", Phone.TYPE_MOBILE, "ann@example.com");
		addContact(2, "Bob; Jr, \\ Smith", "0200", Phone.TYPE_WORK, null);
		List<String> before = dataRows();
		File vcf = folder.newFile("contacts.vcf");

		assertTrue(worker.isAvailable());
		assertEquals(2, worker.exportContacts(vcf));
		String text = new String(Files.readAllBytes(vcf.toPath()), "UTF-8");
		assertTrue(text.contains("FN:Ann Lee\r\nN:;Ann Lee;;;\r\nTEL;TYPE=CELL:+1 555 0100\r\n"));

		resolver.delete(ContactsContract.Data.CONTENT_URI, null, null);
		assertFalse(worker.isAvailable());
		assertEquals(2, worker.importContacts(vcf));
		assertEquals(before, dataRows());
		// A second restore adds no contact whose name is already there.
		assertEquals(0, worker.importContacts(vcf));
	}

	@Test
	public void aNamelessContactComesBackOnceByItsNumber() throws Exception {
		insert(1, Phone.CONTENT_ITEM_TYPE, "0300", Phone.TYPE_MOBILE);
		File vcf = folder.newFile("contacts.vcf");
		assertEquals(1, worker.exportContacts(vcf));

		// Still on the phone: not added again.
		assertEquals(0, worker.importContacts(vcf));
		resolver.delete(ContactsContract.Data.CONTENT_URI, null, null);
		assertEquals(1, worker.importContacts(vcf));
		assertTrue(dataRows().contains(Phone.CONTENT_ITEM_TYPE + "|0300|" + Phone.TYPE_MOBILE));
	}

	@Test
	public void vcardTextKeepsEscapedNamesTypesAndFoldedLines() throws Exception {
		ContactsBackup.Card card = new ContactsBackup.Card();
		card.name = "A;b,c\\d\ne";
		card.phones.add(new ContactsBackup.Entry(Phone.TYPE_FAX_WORK, "1"));
		card.phones.add(new ContactsBackup.Entry(Phone.TYPE_HOME, "2"));
		card.emails.add(new ContactsBackup.Entry(Email.TYPE_HOME, "a@b.c"));
		StringWriter out = new StringWriter();
		ContactsBackup.writeCard(card, out);

		List<ContactsBackup.Card> read = ContactsBackup.readCards(new StringReader(out.toString()
				+ "BEGIN:VCARD\r\nVERSION:2.1\r\nN:Doe;Jane;;;\r\nTEL;CELL:55\r\n 5\r\nEND:VCARD\r\n"));

		assertEquals(2, read.size());
		assertEquals(card.name, read.get(0).name);
		assertEquals(Arrays.asList(Phone.TYPE_FAX_WORK, Phone.TYPE_HOME),
				Arrays.asList(read.get(0).phones.get(0).type, read.get(0).phones.get(1).type));
		assertEquals(Email.TYPE_HOME, read.get(0).emails.get(0).type);
		assertEquals("Jane Doe", read.get(1).name);
		assertEquals("555", read.get(1).phones.get(0).value);
		assertEquals(Phone.TYPE_MOBILE, read.get(1).phones.get(0).type);
	}

	@Test
	public void cancelledBackupKeepsTheEarlierFileAndReportsFailure() throws Exception {
		addContact(1, "Ann", "100", Phone.TYPE_HOME, null);
		File vcf = new File(ContactsBackup.getVcfPath());
		vcf.getParentFile().mkdirs();
		Files.write(vcf.toPath(), "old".getBytes("UTF-8"));

		host.cancel();
		assertFalse(worker.backup(1, null));

		assertEquals("old", new String(Files.readAllBytes(vcf.toPath()), "UTF-8"));
		assertEquals(-1, worker.getResults().get(0).count);
		assertFalse(worker.getResults().get(0).flag);
	}
}
