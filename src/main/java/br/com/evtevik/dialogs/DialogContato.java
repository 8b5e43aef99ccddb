/*
 * Shows a contact dialog with a text field and a send button. Pressing send hands the typed text
 * to enviarEmail, which fills an ACTION_SEND intent with the support address and subject from
 * resources and starts it through a chooser. The views bound in onViewCreated are used by the
 * click listener set in onStart.
 */
package br.com.evtevik.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import br.com.evtevik.R;

public class DialogContato extends DialogFragment {

	private EditText editTextValor;
	private Button enviar;
	private String valorSalvo;
	private Intent intent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_contato, container);
		getDialog().setTitle(getString(R.string.duvidasousugestoes));
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		editTextValor = (EditText) getView().findViewById(R.id.editTextValor);
		enviar = (Button) getView().findViewById(R.id.enviar);

		if (savedInstanceState != null) {
			// The text is read from the saved state under the fragment's tag, the same key that
			// FragmentUiButtonBar writes.
			valorSalvo = savedInstanceState.getString(getTag());
			if (editTextValor != null) {
				editTextValor.setText(valorSalvo);
			}
		}

		// A field still empty after the restore takes valorSalvo from this instance.
		if (editTextValor.getText().toString().trim().equals("")) {
			editTextValor.setText(valorSalvo);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// setOnClickListener replaces any earlier listener, so repeated starts keep a single one.
		enviar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enviarEmail(editTextValor.getText().toString());
			}
		});
	}

	public void enviarEmail(String mensagemDoEmail) {
		// ACTION_SEND is started through a chooser, which tells the user when no app handles it.
		intent = new Intent(Intent.ACTION_SEND);
		intent.setType("plain/text");
		intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { getString(R.string.email_suporte) });
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.duvidasousugestoes));
		intent.putExtra(android.content.Intent.EXTRA_TEXT, mensagemDoEmail);
		startActivity(Intent.createChooser(intent, getString(R.string.duvidasousugestoes)));
	}

	@Override
	public void onDestroyView() {
		// Clearing the dismiss message on a retained dialog keeps the teardown of its view from
		// dismissing it during a configuration change.
		if (getDialog() != null && getRetainInstance()) {
			getDialog().setDismissMessage(null);
		}

		super.onDestroyView();
	}

}
