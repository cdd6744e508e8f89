/*
 * Shows a chart of Dutch verb tenses in an image switcher whose children are zoomable PhotoViews,
 * together with the saved score for group 10. One button opens zTest for group 10, and another
 * deletes that group's results and redraws the score. An info icon shows or hides a table of the
 * tense abbreviations, chosen by the device language. Update reloads the image and the score and
 * runs on every onResume, including right after onCreate.
 */
package me.alrino.smarteach.nl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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

public class zTenses extends MyActivity 
{
	/**
	 * Assigned in onCreate before onResume, and so before Update, can use it.
	 */
	ImageSwitcher switcher = null;
	/**
	 * Hint state: 0 means the hint text is hidden, 1 means it is shown.
	 */
	int hint = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState)  
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_tenses);

		LinearLayout btnStart = findViewById(R.id.start);
		final LinearLayout btnClear = findViewById(R.id.clear);
		switcher = findViewById(R.id.switchere);

		Animation fadein = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
		Animation fadeout = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);

		switcher.setVisibility(View.VISIBLE);
		switcher.setInAnimation(fadein);
		switcher.setOutAnimation(fadeout);
		// The switcher builds its child views from this factory. Each is a PhotoView that fills
		// the frame, so the chart can be zoomed and panned.
		switcher.setFactory(new ViewSwitcher.ViewFactory()
		{
			@Override
			public View makeView()
			{
				final PhotoView iv = new PhotoView(zTenses.this);
				iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
				
				iv.setLayoutParams(new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				return iv;
			}
		});

		btnStart.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Launch the test for group 10
				Intent intent = new Intent(zTenses.this, zTest.class);
				// The value 10 is the same group id that Update reads and the clear button
				// deletes.
				intent.putExtra("groups", 10);
				zTenses.this.startActivity(intent);
			}
		});

		btnClear.setOnClickListener(new View.OnClickListener()  {
			public void onClick(View v)
			{
				// A separate short-lived model is opened and closed here, and Update then opens
				// its own.
				zScoreModel model = new zScoreModel(btnClear.getContext(), "grammar");
				model.remove1(10);
				model.close();
				// Once the row is gone, getAllFormated1 returns nulls, so the counts show empty
				// and the result shows 0%.
				Update(); 
			}
		});   

		final ImageView imgHint = findViewById(R.id.imageHint);
		final TextView txtHint = findViewById(R.id.textHint);

		imgHint.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// Each tap flips the state, swapping the text's visibility and the icon between a
				// close icon and an info icon.
				if (hint == 0)
				{
					hint = 1;
					txtHint.setVisibility(View.VISIBLE);
					imgHint.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
				}
				else
				{
					hint = 0;
					txtHint.setVisibility(View.GONE);
					imgHint.setImageResource(android.R.drawable.ic_menu_info_details);
				}
			}       
		});  

		// The English table is set first as the fallback. The switch below replaces it only for
		// the languages it lists, and any other code keeps English.
		final String lang = Locale.getDefault().getLanguage();
		txtHint.setText("OTT = simple present (I work)\n" +
	                    "VTT = perfect present (I have worked)\n" +
				        "OVT = simple past (I worked)\n" +
	                    "VVT = perfect past (I had worked)\n" +
				        "OTTT = simple present future (I will work)\n" +
				        "VTTT = perfect present future (I will have worked)\n" +
				        "OVTT = simple past future (I would work)\n" +
				        "VVTT = perfect past future (I would have worked)\n" +
				        "enkelvoud/meervoud = singular/plural");
				
		switch (lang)
		{
		case "de":
			txtHint.setText("OTT = präsens\n" +
	                    "VTT = perfekt\n" +
				        "OVT = imperfekt\n" +
	                    "VVT = plusquam-perfekt\n" +
				        "OTTT = Futur I\n" +
				        "VTTT = Futur II\n" +
				        "OVTT = Konditional I\n" +
				        "VVTT = Konditional II\n" +
				        "enkelvoud/meervoud = Singular/Plural");
			break;
		case "pl":
			txtHint.setText("OTT = czas teraźniejszy\n" +
	                    "VTT = czas teraźniejszy dokonany\n" +
				        "OVT = czas przeszły niedokonany\n" +
	                    "VVT = wyraża czynność przeszłą, która zaszła przed inną czynnością przeszłą\n" +
				        "OTTT = czas przyszły prosty\n" +
				        "VTTT = czas przyszły uprzedni\n" +
				        "OVTT = okres warunkowy\n" +
				        "VVTT = drugi okres warunkowy\n" +
				        "enkelvoud/meervoud = liczba pojedyncza/mnoga");
			break;
		case "uk":
			txtHint.setText("OTT = простий теперішній час\n" +
	                    "VTT = доконаний теперішній час\n" +
				        "OVT = недоконаний минулий час\n" +
	                    "VVT = давноминулий час (дії до певного моменту в минулому)\n" +
				        "OTTT = простий недоконаний майбутній час\n" +
				        "VTTT = доконаний майбутній час\n" +
				        "OVTT = умовний час\n" +
				        "VVTT = доконаний умовний час\n" +
				        "enkelvoud/meervoud = единственное/множественное число");
			break;
		case "es":
			txtHint.setText("OTT = presente\n" +
	                    "VTT = pretérito perfecto compuesto\n" +
				        "OVT = pretérito imperfecto\n" +
	                    "VVT = retérito pluscuamperfecto\n" +
				        "OTTT = futuro simple\n" +
				        "VTTT = futuro anterior\n" +
				        "OVTT = condicional\n" +
				        "VVTT = condicional pasado\n" +
				        "enkelvoud/meervoud = singular/plural");
			break;
		case "ru":
			txtHint.setText("OTT = простое настоящее время\n" +
	                    "VTT = совершенное настоящее время\n" +
				         "OVT = несовершенное прошедшее время\n" +
	                     "VVT = давнопрошедшее время (действия до определенного момента в прошлом)\n" +
				         "OTTT = простое несовершенное будущее время\n" +
				         "VTTT = совершенное будущее время\n" +
				         "OVTT = условное время\n" +
				         "VVTT = совершенное условное время\n" +
				         "enkelvoud/meervoud = единственное/множественное число");
			break;
		case "fr":
			txtHint.setText("OTT = présent\n" +
	                    "VTT = passé composé\n" +
				        "OVT = l'imparfait\n" +
	                    "VVT = plus-que-parfait\n" +
				        "OTTT = futur\n" +
				        "VTTT = futur antérieur\n" +
				        "OVTT = conditionnel présent\n" +
				        "VVTT = conditionnel passé\n" +
				        "enkelvoud/meervoud = singulier/pluriel");
			break;
		case "it":
			txtHint.setText("OTT = presente\n" +
	                    "VTT = passato prossimo\n" +
				        "OVT = imperfetto\n" +
	                    "VVT = trapassato prossimo\n" +
				        "OTTT = futuro semplice\n" +
				        "VTTT = futuro anteriore\n" +
				        "OVTT = condizionale\n" +
				        "VVTT = condizionale passato\n" +
				        "enkelvoud/meervoud = singolare/plurale");
			break;
		}
	}

	private void Update()
	{
		// Setting the image again on each refresh fades the chart in through the switcher's
		// animations.
		switcher.setImageResource(R.drawable.z_tenses);
		TextView all = findViewById(R.id.all);
		TextView err = findViewById(R.id.err);
		TextView result = findViewById(R.id.result);

		zScoreModel model = new zScoreModel(this, "grammar");
		// Returns the last stored row for group 10, or all nulls when the group has no row.
		String[] formatted = model.getAllFormated1(10);
		model.close();

		all.setText(formatted[2]);
		err.setText(formatted[3]);
		// A stored score of 85 shows as "85%". With no row, the text falls back to "0%".
		result.setText(formatted[4] != null ?  formatted[4] + "%" : "0%");
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Refreshing here picks up any new score saved while zTest was in front.
		Update(); 
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// Only calls the superclass. No extra state is saved, and hint is not kept across
		// recreation.
		super.onSaveInstanceState(outState);
	}
}
