/*
 * Shows the side menu with six rows, generate, query and validate for CPF and for CNPJ, and turns
 * a tap on a row into a code for the host activity. The host must implement IMenuLateral, because
 * onAttach casts it and throws ClassCastException otherwise. The rows are found in onViewCreated
 * and get this fragment as their click listener in onStart. Each click asks the host to load the
 * matching screen and then to close the drawer.
 */
package br.com.evtevik.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import br.com.evtevik.R;
import br.com.evtevik.interfaces.IFragment;
import br.com.evtevik.interfaces.IMenuLateral;
import br.com.evtevik.utils.Constantes;

public class FragmentMenuLateral extends Fragment implements View.OnClickListener, IFragment {

	private LinearLayout gerarCPF, consultaCPF, validarCPF, gerarCNPJ, consultaCNPJ, validarCNPJ;

	private IMenuLateral mCallback;
	public static String TAG_FRAGMENT_MENU_LATERAL = "TAG_FRAGMENT_MENU_LATERAL";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The callback is kept for the fragment's life and is used by every row click.
		mCallback = (IMenuLateral) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.fragment_menu_lateral, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		gerarCPF = (LinearLayout) getView().findViewById(R.id.gerarCPF);
		consultaCPF = (LinearLayout) getView().findViewById(R.id.consultaCPF);
		validarCPF = (LinearLayout) getView().findViewById(R.id.validarCPF);

		gerarCNPJ = (LinearLayout) getView().findViewById(R.id.gerarCNPJ);
		consultaCNPJ = (LinearLayout) getView().findViewById(R.id.consultaCNPJ);
		validarCNPJ = (LinearLayout) getView().findViewById(R.id.validarCNPJ);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Listeners are set in onStart, after onViewCreated has bound all six rows. A later start
		// sets them again, which replaces the earlier ones.
		gerarCPF.setOnClickListener(this);
		consultaCPF.setOnClickListener(this);
		gerarCNPJ.setOnClickListener(this);
		validarCPF.setOnClickListener(this);
		consultaCNPJ.setOnClickListener(this);
		validarCNPJ.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The codes are gerarCPF 0, consultaCPF 1, validarCPF 2, gerarCNPJ 3, consultaCNPJ 4 and
		// validarCNPJ 5. An unknown id stays CPF_GERAR. The table must match
		// MainActivity.carregarFragment.
		int caso = Constantes.CPF_GERAR;

		switch (v.getId()) {
		case R.id.gerarCPF:
			caso = Constantes.CPF_GERAR;
			break;

		case R.id.consultaCPF:
			caso = Constantes.CPF_CONSULTAR;
			break;

		case R.id.validarCPF:
			caso = Constantes.CPF_VALIDAR;
			break;

		case R.id.gerarCNPJ:
			caso = Constantes.CNPJ_GERAR;
			break;

		case R.id.consultaCNPJ:
			caso = Constantes.CNPJ_CONSULTAR;
			break;

		case R.id.validarCNPJ:
			caso = Constantes.CNPJ_VALIDAR;
			break;
		}

		// The load is requested before the drawer is closed.
		mCallback.carregarFragment(caso);
		mCallback.fecharMenuLateral();
	}

	@Override
	public String getTagFragment() {
		return getClass().getName();
	}
}
