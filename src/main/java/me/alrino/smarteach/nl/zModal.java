/*
 * Shows the modal-verb lesson: a zoomable image, the stored score for grammar entry 7, a start
 * button that opens zTest on group 7, a clear button that deletes that entry's scores, and a
 * toggleable hint in the device language. onCreate wires up the views and onResume calls Update,
 * which loads the image and reads the score. The ImageSwitcher factory must be installed in
 * onCreate before Update calls setImageResource.
 */
package me.alrino.smarteach.nl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.github.chrisbanes.photoview.PhotoView;

import java.util.Locale;

public class zModal extends MyActivity {
	
	ImageSwitcher switcher = null;
	/**
	 * 0 while the hint text is hidden and 1 while it is shown; the hint icon flips it.
	 */
	int hint = 0;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_modal);

		LinearLayout b_start, b_clear;
		b_start = findViewById(R.id.start);
		b_clear = findViewById(R.id.clear);
		
		switcher = findViewById(R.id.switchere);
		Animation fadeIn = AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in);
		// Load the animation for fadeout of the current image
		Animation fadeOut = AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out);
		switcher.setVisibility(View.VISIBLE);
		switcher.setInAnimation(fadeIn);
		switcher.setOutAnimation(fadeOut);
		// The factory supplies the views that ImageSwitcher alternates between. Each one is a
		// full-size PhotoView, so the lesson image can be zoomed.
		switcher.setFactory(new ViewSwitcher.ViewFactory() {
		    @Override
		    public View makeView() {
		        PhotoView imageView = new PhotoView(zModal.this);
		        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		        FrameLayout.LayoutParams params = 
		        		new FrameLayout.LayoutParams(
	            		FrameLayout.LayoutParams.MATCH_PARENT, 
		        		FrameLayout.LayoutParams.MATCH_PARENT);
		        		
		        imageView.setLayoutParams(params);
		        return imageView;
		    }
		});
		
		b_start.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(zModal.this, zTest.class);
				intent.putExtra("groups", 7);
				startActivity(intent);
			}
		});
		
		b_clear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Deletes the stored scores for entry 7, closes this model, and then Update
				// redraws the counts through a model of its own.
				zScoreModel sModel = new zScoreModel(v.getContext(), "grammar");

				sModel.remove1(7);
				
				sModel.close();
				Update();
			}
		});
		
		final ImageView imgHint = findViewById(R.id.imageHint);
		final TextView txtHint = findViewById(R.id.textHint);
		
		imgHint.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				if (hint == 0){
					hint = 1;
					txtHint.setVisibility(View.VISIBLE);
					imgHint.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);	
				}
				else {
					hint = 0;
					txtHint.setVisibility(View.GONE);
					imgHint.setImageResource(android.R.drawable.ic_menu_info_details);	
				}
			}
			});
		
		String locale = Locale.getDefault().getLanguage();
		// English is the fallback. The "es" case breaks without setting any text, so Spanish keeps
		// the English hint, as does any language not listed.
		txtHint.setText("enkelvoud/meervoud = singular/plural");
		
		switch (locale) {
		case "de": txtHint.setText("enkelvoud/meervoud = Singular/Plural"); break;
		case "es": break;
		case "fr": txtHint.setText("enkelvoud/meervoud = singulier/pluriel"); break;
		case "it": txtHint.setText("enkelvoud/meervoud = singolare/plurale"); break;
		case "pl": txtHint.setText("enkelvoud/meervoud = liczba pojedyncza/mnoga"); break;
		case "uk": txtHint.setText("enkelvoud/meervoud = однина/множина"); break;
		case "ru": txtHint.setText("enkelvoud/meervoud = единственное/множественное число"); break;
		default: txtHint.setText("enkelvoud/meervoud = singular/plural"); break;
		}
	}
	
	/**
	 * Reads entry 7, the same entry zMenuGroup shows on its modal tile, and closes the model right
	 * after the read. Elements 2 and 3 go to the all and err fields, and a null element 4 shows
	 * 0%.
	 */
	private void Update() {
		switcher.setImageResource(R.drawable.z_mverbs);

		TextView all, err, result;
		all = findViewById(R.id.all);
		err = findViewById(R.id.err);
		result = findViewById(R.id.result);
		
		zScoreModel sModel = new zScoreModel(zModal.this, "grammar");
		int index = 7;
		
		String[] score = sModel.getAllFormated1(index);
		sModel.close();
		
		all.setText(score[2]);
		err.setText(score[3]);
		result.setText(score[4] != null ? score[4]+"%" : "0%");
		
	}
	
	@Override
    public void onResume() {
        super.onResume();
        Update();
    }
	
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		
	}
}
