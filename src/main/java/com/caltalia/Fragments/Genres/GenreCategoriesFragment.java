/*
 * Shows eight genre buttons: Country, Electronic, Folk & Blues, Hip Hop, Pop, R&B, Reggae and
 * Rock. Each button is bound to its own click listener, and each listener is handed this fragment.
 * All the setup happens in onCreateView, which inflates the layout, looks up each button by id and
 * attaches its listener. onResumeCalled only defers to the base class.
 */
package com.caltalia.Fragments.Genres;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.caltalia.Fragments.CaltaliaFragments.CaltaliaFragment;
import com.caltalia.R;

import unnamed.CountryCategoryClickListener;
import unnamed.ElectronicCategoryClickListener;
import unnamed.FolkBluesCategoryClickListener;
import unnamed.HipHopCategoryClickListener;
import unnamed.PopCategoryClickListener;
import unnamed.RnBCategoryClickListener;
import unnamed.ReggaeCategoryClickListener;
import unnamed.RockCategoryClickListener;

public class GenreCategoriesFragment extends CaltaliaFragment {

	public static final String TAG = "genre_categories_fragment";
	private ImageButton countryButton;
	private ImageButton electronicButton;
	private ImageButton folkBluesButton;
	private ImageButton hipHopButton;
	private ImageButton popButton;
	private ImageButton rbButton;
	private ImageButton reggaeButton;
	private ImageButton rockButton;
	/**
	 * Stored in a field so the inflated layout stays reachable after onCreateView returns.
	 */
	private View rootView;

	@Override
	public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_genre_categories, container, false);

		countryButton = (ImageButton) rootView.findViewById(R.id.GenresCountryButton);
		// Each listener receives this fragment, so it can act on it when its button is tapped.
		countryButton.setOnClickListener(new CountryCategoryClickListener(this));


		electronicButton = (ImageButton) rootView.findViewById(R.id.GenresElectronicButton);
		electronicButton.setOnClickListener(new ElectronicCategoryClickListener(this));

		folkBluesButton = (ImageButton) rootView.findViewById(R.id.GenresFolkBluesButton);
		folkBluesButton.setOnClickListener(new FolkBluesCategoryClickListener(this));

		hipHopButton = (ImageButton) rootView.findViewById(R.id.GenresHipHopButton);
		hipHopButton.setOnClickListener(new HipHopCategoryClickListener(this));

		popButton = (ImageButton) rootView.findViewById(R.id.GenresPopButton);
		popButton.setOnClickListener(new PopCategoryClickListener(this));

		rbButton = (ImageButton) rootView.findViewById(R.id.GenresRBButton);
		rbButton.setOnClickListener(new RnBCategoryClickListener(this));

		// This id uses the prefix GenreReggaeButton rather than the Genres prefix of the others;
		// any rename must match the layout.
		reggaeButton = (ImageButton) rootView.findViewById(R.id.GenreReggaeButton);
		reggaeButton.setOnClickListener(new ReggaeCategoryClickListener(this));

		rockButton = (ImageButton) rootView.findViewById(R.id.GenresRockButton);
		rockButton.setOnClickListener(new RockCategoryClickListener(this));

		return rootView;

	}

	@Override
	public void onResumeCalled() {
		super.onResumeCalled();

	}
}
