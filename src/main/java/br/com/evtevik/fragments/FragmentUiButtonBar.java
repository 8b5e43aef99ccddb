/*
 * Base for screens with an action button, a copy button and an ad area. Subclasses inflate a
 * layout holding linearLayoutDoAnuncio, buttonCopiar and buttonGerar, and they implement
 * executarAcao and copiar. onViewCreated binds the views, onStart routes both buttons through
 * onClick and loads an ad, and onSaveInstanceState stores valorSalvo under the fragment's tag for
 * subclasses to read back.
 */
package br.com.evtevik.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import br.com.evtevik.R;
import br.com.evtevik.interfaces.IFragment;
import br.com.evtevik.utils.CalculoTamanhoTela;
import br.com.evtevik.utils.Constantes;
import br.com.evtevik.utils.Utils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public abstract class FragmentUiButtonBar extends Fragment implements View.OnClickListener, IFragment {

	/**
	 * The value a subclass last produced or read. It is shared with subclasses and saved by this
	 * class.
	 */
	public String valorSalvo;

	public LinearLayout linearLayoutDoAnuncio;
	public Button buttonCopiar, buttonGerar;

	private CalculoTamanhoTela calculoTela;
	private int orientacaoDeTelaAoIniciarDispositivo;

	public abstract void executarAcao();

	public abstract void copiar();

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		linearLayoutDoAnuncio = (LinearLayout) getView().findViewById(R.id.linearLayoutDoAnuncio);
		buttonCopiar = (Button) getView().findViewById(R.id.buttonCopiar);
		buttonGerar = (Button) getView().findViewById(R.id.buttonGerar);
	}

	@Override
	public void onStart() {
		super.onStart();
		buttonCopiar.setOnClickListener(this);
		buttonGerar.setOnClickListener(this);

		chamarAnuncio();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonCopiar:
			copiar();
			break;

		case R.id.buttonGerar:
			executarAcao();
			break;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(getTag(), valorSalvo);
	}

	private void chamarAnuncio(int orientation) {
		if (Utils.getVersionSDK() >= 9) {
			AdView adView = new AdView(getActivity());
			adView.setAdUnitId(Constantes.ADMOB_CHAVE);

			// Landscape gets a banner and portrait a medium rectangle. Any other orientation
			// leaves the size unset.
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				adView.setAdSize(AdSize.BANNER);

			} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
			}

			if (linearLayoutDoAnuncio != null) {
				// Old ads are removed so that the container holds one AdView.
				linearLayoutDoAnuncio.removeAllViews();
			}

			linearLayoutDoAnuncio.addView(adView);

			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
	}

	private void chamarAnuncio() {
		// An empty container means no ad is shown yet, so a later onStart keeps the loaded ad
		// instead of requesting a new one.
		if (Utils.getVersionSDK() >= 9 && linearLayoutDoAnuncio.getChildCount() == 0) {
			calculoTela = new CalculoTamanhoTela(getActivity());
			orientacaoDeTelaAoIniciarDispositivo = calculoTela.isVertical() ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
			chamarAnuncio(orientacaoDeTelaAoIniciarDispositivo);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// This runs only when the activity handles the configuration change itself instead of
		// being recreated, and it rebuilds the ad for the new orientation.
		chamarAnuncio(newConfig.orientation);
	}
}
