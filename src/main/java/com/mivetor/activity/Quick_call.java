/*
 * Lets the user pick a disease and place a phone call. The chosen disease name arrives as the
 * result extra and is shown in the text field. Tapping the disease field opens DiseaseLibrary and
 * closes this screen, and the call button dials a fixed number directly.
 */
package com.mivetor.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetor.medical.investment.management.R;

public class Quick_call extends Activity implements View.OnClickListener{
	private TextView select_disease,select_disease_edittext;
	private Button select_disease_call;
	private ImageButton quick_call_back;
	private ImageView disease_pic;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quick_call);
		quick_call_back=(ImageButton) findViewById(R.id.quick_call_back);
		select_disease=(TextView) findViewById(R.id.select_disease);
		select_disease_edittext=(TextView) findViewById(R.id.select_disease_edittext);
		select_disease_call=(Button) findViewById(R.id.select_disease_call);
		disease_pic=(ImageView) findViewById(R.id.disease_pic);
		select_disease_call.setOnClickListener(this);
		select_disease.setOnClickListener(this);
		quick_call_back.setOnClickListener(this);
		// The field's text is replaced only when a non-null result extra is present.
		if(getIntent().getStringExtra("result")!=null){
			select_disease_edittext.setText(getIntent().getStringExtra("result"));
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.quick_call_back:
			finish();
			break;
		// This screen finishes as the library opens, so it is not left underneath it.
		case R.id.select_disease:
			Intent intent1=new Intent(Quick_call.this,DiseaseLibrary.class);
			startActivity(intent1);
			finish();
			break;
		case R.id.select_disease_call:
			String phonenumber = "02300000000";
			Intent intent = new Intent();
	        // ACTION_CALL dials without a confirmation step and needs the CALL_PHONE permission;
	        // without it, startActivity throws a SecurityException.
	        intent.setAction(Intent.ACTION_CALL);
	        intent.addCategory(Intent.CATEGORY_DEFAULT);
	        intent.setData(Uri.parse("tel:" + phonenumber));
	       startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	
}
