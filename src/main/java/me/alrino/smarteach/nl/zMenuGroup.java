/*
 * Builds the grammar menu: eleven tiles that each open their own activity, with labels forced to
 * Dutch and per-topic score summaries read from a zScoreModel opened on "grammar". onCreate reads
 * the "phr" extra and calls Update. onResume calls Update again, so on first start Update runs
 * twice, and it runs again each time the screen returns to the foreground. Update relies on the
 * fixed child structure of each tile in R.layout.z_menu. It opens the score model and closes it
 * within the same call.
 */
package me.alrino.smarteach.nl;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

public class zMenuGroup extends MyActivity {

	/**
	 * Read from the "phr" intent extra, defaulting to 0 when the extra is absent; any value below
	 * 1 hides the phrasebook tile.
	 */
	int phr;
	
	/** Called when the activity is first created. */ 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_menu);
		
		Intent intent = getIntent();
		phr = intent.getIntExtra("phr", 0);
		
		Update();
		
	}
	
	/**
	 * Rebuilds the whole menu on every call: it attaches fresh click listeners, which replace the
	 * earlier ones so each tile keeps a single listener, then sets the labels and recomputes every
	 * score line.
	 */
	public void Update() {
		LinearLayout phrases_b = findViewById(R.id.Button_phrases);
		LinearLayout irrverbs_b = findViewById(R.id.Button_irrverbs);
		LinearLayout modal_b = findViewById(R.id.Button_modal);
		LinearLayout pron_b = findViewById(R.id.Button_pronouns);
		LinearLayout art_b = findViewById(R.id.Button_articles);
		LinearLayout time_b = findViewById(R.id.Button_time);
		LinearLayout place_b = findViewById(R.id.Button_place);
		LinearLayout questions_b = findViewById(R.id.Button_questions);
		LinearLayout compar_b = findViewById(R.id.Button_comparative);
		LinearLayout tenses_b = findViewById(R.id.Button_tenses);
		LinearLayout complex_b = findViewById(R.id.Button_complextest);
				
		// Only hides the tile. Its listener is still attached below, but a GONE view receives no
		// clicks.
		if (phr < 1) {
			phrases_b.setVisibility(View.GONE);
		}
		
		phrases_b.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(zMenuGroup.this, LearnPhrases.class);
				// Passes 1 under the "groups" extra, the same extra name zModal uses with 7 when
				// it starts its test.
				intent.putExtra("groups", 1);
				startActivity(intent);
			}
		});
		
		irrverbs_b.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(zMenuGroup.this, zAllVerbs.class);
				startActivity(intent);
			}
		});
		
		modal_b.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(zMenuGroup.this, zModal.class);
				startActivity(intent);
			}
		});
		
		pron_b.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(zMenuGroup.this, zPronouns.class);
				startActivity(intent);
			}
		});
		
		art_b.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(zMenuGroup.this, zArticles.class);
				startActivity(intent);
			}
		});
		
		time_b.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(zMenuGroup.this, zTime.class);
				startActivity(intent);
			}
		});
		
		place_b.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(zMenuGroup.this, zPlace.class);
				startActivity(intent);
			}
		});
		
		questions_b.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(zMenuGroup.this, zQuestions.class);
				startActivity(intent);
			}
		});
		
		compar_b.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(zMenuGroup.this, zComparative.class);
				startActivity(intent);
			}
		});
		
		tenses_b.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(zMenuGroup.this, zTenses.class);
				startActivity(intent);
			}
		});
		
		complex_b.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(zMenuGroup.this, zCTest.class);
				startActivity(intent);
			}
		});
		
		((TextView)findViewById(R.id.group_trans)).setText(getLocaleStringResource(new Locale( "nl" ), R.string.grammar, this));
		// One model instance serves every tile and is closed at the end of Update, so every read
		// must come before that close.
		zScoreModel sModel = new zScoreModel(zMenuGroup.this, "grammar");
		
		((TextView)((LinearLayout)phrases_b.getChildAt(1)).getChildAt(1)).setText(getLocaleStringResource(new Locale( "nl" ), R.string.phrasebook, this));
		
		((TextView)((LinearLayout)irrverbs_b.getChildAt(1)).getChildAt(1)).setText(getLocaleStringResource(new Locale( "nl" ), R.string.irrverbs, this));
		
		((TextView)((LinearLayout)modal_b.getChildAt(1)).getChildAt(1)).setText(getLocaleStringResource(new Locale( "nl" ), R.string.modal, this));
		// Each score tile reads one entry from getAllFormated1 (modal 7, pronouns 1, articles 2,
		// time 3, place 4, questions 6, comparative 5). Elements 2 and 3 form the "a/b" line and
		// element 4 becomes the percent; a null element 2 shows 0% and 0/0 instead.
		String[] modal = sModel.getAllFormated1(7);	
		// Child 2 of each tile is a row with the percent TextView first and the count TextView
		// second, while child 1 holds the label at its index 1. These casts fail if the tile
		// structure in z_menu changes.
		LinearLayout modal_ch = (LinearLayout)modal_b.getChildAt(2);
		TextView modal_p = (TextView)modal_ch.getChildAt(0);
		TextView modal_sc = (TextView)modal_ch.getChildAt(1);
		
		if (modal[2] != null) {
			modal_p.setText(modal[4]+"%");
			modal_sc.setText(modal[2] + "/" + modal[3]);
		}
		else {
			modal_p.setText("0%");
			modal_sc.setText("0/0");
		}		
		
		((TextView)((LinearLayout)pron_b.getChildAt(1)).getChildAt(1)).setText(getLocaleStringResource(new Locale( "nl" ), R.string.pronouns1, this));
		String[] pron = sModel.getAllFormated1(1);
		LinearLayout pron_ch = (LinearLayout)pron_b.getChildAt(2);
		TextView pron_p = (TextView)pron_ch.getChildAt(0);
		TextView pron_sc = (TextView)pron_ch.getChildAt(1);
		
		if (pron[2] != null) {
			pron_p.setText(pron[4]+"%");
			pron_sc.setText(pron[2] + "/" + pron[3]);
		}
		else {
			pron_p.setText("0%");
			pron_sc.setText("0/0");
		}
		
		((TextView)((LinearLayout)art_b.getChildAt(1)).getChildAt(1)).setText(getLocaleStringResource(new Locale( "nl" ), R.string.articles1, this));
		String[] art = sModel.getAllFormated1(2);
		LinearLayout art_ch = (LinearLayout)art_b.getChildAt(2);
		TextView art_p = (TextView)art_ch.getChildAt(0);
		TextView art_sc = (TextView)art_ch.getChildAt(1);
		
		if (art[2] != null) {
			art_p.setText(art[4]+"%");
			art_sc.setText(art[2] + "/" + art[3]);
		}
		else {
			art_p.setText("0%");
			art_sc.setText("0/0");
		}
		
		((TextView)((LinearLayout)time_b.getChildAt(1)).getChildAt(1)).setText(getLocaleStringResource(new Locale( "nl" ), R.string.time1, this));
		String[] time = sModel.getAllFormated1(3);
		LinearLayout time_ch = (LinearLayout)time_b.getChildAt(2);
		TextView time_p = (TextView)time_ch.getChildAt(0);
		TextView time_sc = (TextView)time_ch.getChildAt(1);
		
		if (time[2] != null) {
			time_p.setText(time[4]+"%");
			time_sc.setText(time[2] + "/" + time[3]);
		}
		else {
			time_p.setText("0%");
			time_sc.setText("0/0");
		}
		
		((TextView)((LinearLayout)place_b.getChildAt(1)).getChildAt(1)).setText(getLocaleStringResource(new Locale( "nl" ), R.string.place1, this));
		String[] place = sModel.getAllFormated1(4);
		LinearLayout place_ch = (LinearLayout)place_b.getChildAt(2);
		TextView place_p = (TextView)place_ch.getChildAt(0);
		TextView place_sc = (TextView)place_ch.getChildAt(1);
		
		if (place[2] != null) {
			place_p.setText(place[4]+"%");
			place_sc.setText(place[2] + "/" + place[3]);
		}
		else {
			place_p.setText("0%");
			place_sc.setText("0/0");
		}
		
		((TextView)((LinearLayout)questions_b.getChildAt(1)).getChildAt(1)).setText(getLocaleStringResource(new Locale( "nl" ), R.string.questions1, this));
		String[] questions = sModel.getAllFormated1(6);
		LinearLayout questions_ch = (LinearLayout)questions_b.getChildAt(2);
		TextView questions_p = (TextView)questions_ch.getChildAt(0);
		TextView questions_sc = (TextView)questions_ch.getChildAt(1);
		
		if (questions[2] != null) {
			questions_p.setText(questions[4]+"%");
			questions_sc.setText(questions[2] + "/" + questions[3]);
		}
		else {
			questions_p.setText("0%");
			questions_sc.setText("0/0");
		}
		
		((TextView)((LinearLayout)compar_b.getChildAt(1)).getChildAt(1)).setText(getLocaleStringResource(new Locale( "nl" ), R.string.comparative, this));
		String[] compar = sModel.getAllFormated1(5);
		LinearLayout compar_ch = (LinearLayout)compar_b.getChildAt(2);
		TextView compar_p = (TextView)compar_ch.getChildAt(0);
		TextView compar_sc = (TextView)compar_ch.getChildAt(1);
		
		if (compar[2] != null) {
			compar_p.setText(compar[4]+"%");
			compar_sc.setText(compar[2] + "/" + compar[3]);
		}
		else {
			compar_p.setText("0%");
			compar_sc.setText("0/0");
		}
		
		((TextView)((LinearLayout)tenses_b.getChildAt(1)).getChildAt(1)).setText(getLocaleStringResource(new Locale( "nl" ), R.string.tenses, this));
		// The tenses tile combines entries 10 through 14: element 2 of each is summed into
		// tenses_trie and element 3 into tenses_rong, with a null element adding nothing. The
		// percent is then computed here rather than taken from element 4.
		int tenses_trie = 0;
		int tenses_rong = 0;
		String[] tenses = sModel.getAllFormated1(10);
		if (tenses[2] != null) tenses_trie = Integer.parseInt(tenses[2]);
		if (tenses[3] != null) tenses_rong = Integer.parseInt(tenses[3]);
		tenses = sModel.getAllFormated1(11);
		if (tenses[2] != null) tenses_trie += Integer.parseInt(tenses[2]);
		if (tenses[3] != null) tenses_rong += Integer.parseInt(tenses[3]);
		tenses = sModel.getAllFormated1(12);
		if (tenses[2] != null) tenses_trie += Integer.parseInt(tenses[2]);
		if (tenses[3] != null) tenses_rong += Integer.parseInt(tenses[3]);
		tenses = sModel.getAllFormated1(13);
		if (tenses[2] != null) tenses_trie += Integer.parseInt(tenses[2]);
		if (tenses[3] != null) tenses_rong += Integer.parseInt(tenses[3]);
		tenses = sModel.getAllFormated1(14);
		if (tenses[2] != null) tenses_trie += Integer.parseInt(tenses[2]);
		if (tenses[3] != null) tenses_rong += Integer.parseInt(tenses[3]);
		
		LinearLayout tenses_ch = (LinearLayout)tenses_b.getChildAt(2);
		TextView tenses_p = (TextView)tenses_ch.getChildAt(0);
		TextView tenses_sc = (TextView)tenses_ch.getChildAt(1);
		
		if (tenses_trie>0) {
			// Integer arithmetic with the multiply done before the divide. For example,
			// tenses_trie 20 and tenses_rong 5 give 100 - 500/20 = 75%, and 3 and 1 give 100 - 33
			// = 67%. The tenses_trie > 0 test avoids a division by zero.
			tenses_p.setText(100 - tenses_rong*100/tenses_trie+"%");
			tenses_sc.setText(tenses_trie + "/" + tenses_rong);
		}
		else {
			tenses_p.setText("0%");
			tenses_sc.setText("0/0");
		}
		
		((TextView)((LinearLayout)complex_b.getChildAt(1)).getChildAt(1)).setText(getLocaleStringResource(new Locale( "nl" ), R.string.complextest, this));
		
		// getAllFormated2 returns rows that are summed element 2 into trie and element 3 into
		// points. There is no null check here, so each value must parse as an int or parseInt
		// throws. tsco and errors only hold the current row's value.
		String[][] complex = sModel.getAllFormated2();
		int tsco = 0;
		int trie = 0;
		int errors = 0;
		int points = 0;
		for (int i = 0; i<complex.length; i++) {
			tsco = Integer.parseInt(complex[i][2]);
			trie += tsco;
			errors = Integer.parseInt(complex[i][3]);
			points += errors;
		}	
		LinearLayout complex_ch = (LinearLayout)complex_b.getChildAt(2);
		TextView complex_p = (TextView)complex_ch.getChildAt(0);
		TextView complex_sc = (TextView)complex_ch.getChildAt(1);
		// Same formula as for tenses, with tsco reused to hold the percent: trie 40 and points 10
		// give 100 - 1000/40 = 75%. With no rows, trie stays 0 and the tile shows 0% and 0/0.
		if (trie>0) tsco = 100 - 100*points/trie; else tsco = 0;
		complex_p.setText(tsco+"%");
		complex_sc.setText(trie + "/" + points);
		
		sModel.close();
	}
	
	/**
	 * Returns the resource text in requestedLocale without touching the activity's own
	 * configuration. It copies the current Configuration, sets the locale on the copy, and
	 * resolves the id through a context built from that copy. toString turns the CharSequence into
	 * a plain String, so any styling spans are dropped.
	 */
	public static String getLocaleStringResource(Locale requestedLocale, int resourceId, Context context) 
	{
	      String result;
	      Configuration conf = new Configuration(context.getResources().getConfiguration()); 
	      conf.setLocale(requestedLocale);
	      result=context.createConfigurationContext(conf).getText(resourceId).toString();    
	      return result; 
	}
	
	@Override
    public void onResume() {
        super.onResume();
        // Refreshes the tiles after the user comes back from any topic activity, so scores changed
        // there appear here.
        Update();
    }
}
