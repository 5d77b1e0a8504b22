package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinix.NavigationItem;
import com.alvinix.pim.backup.CipherDialogController;
import com.alvinix.pim.backup.EncryptDatabase;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;

import java.util.List;

/**
 * Hub of the file and image encryption: one entry to the encrypted files, one to the encrypted
 * images, each with its count. A cipher job that was cut off is offered for recovery first.
 */
public class SecurityMainActivity extends SecurityBaseAcvivity {
	Context context;
	TextView fileCountText;
	TextView imageCountText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		View contentView = getLayoutInflater().inflate(R.layout.security_main, null);
		contentView.findViewById(R.id.file_entry).setOnClickListener(new FileDecodeClickListener(this));
		contentView.findViewById(R.id.image_entry).setOnClickListener(new ImageDecodeClickListener2(this));
		fileCountText = (TextView) contentView.findViewById(R.id.file_count_text);
		imageCountText = (TextView) contentView.findViewById(R.id.image_count_text);

		if (!ComodoPimApplication.debugMode) {
			setBackButton();
		}
		setTitleRes(R.string.security_main_title);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.weight = 1;
		contentContainer.addView(contentView, params);

		new CipherDialogController(this).showConfirmDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
		int files = 0;
		int images = 0;
		EncryptDatabase database = new EncryptDatabase();
		try {
			database.createTables();
			files = database.countByType(0);
			images = database.countByType(1);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.close();
		}
		fileCountText.setText(getString(R.string.security_file_count, files));
		imageCountText.setText(getString(R.string.security_image_count, images));
	}

	@Override
	public final List<NavigationItem> createNavItems() {
		return null;
	}

	@Override
	public void onNavigationBarItemClick(View item) {
	}

	@Override
	public final View getCurrentView() {
		return null;
	}
}
