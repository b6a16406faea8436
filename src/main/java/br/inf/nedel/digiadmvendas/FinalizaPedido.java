/*
 * Shows the order-finishing screen and blocks the back key, pointing the user to the Return option
 * instead.
 */
package br.inf.nedel.digiadmvendas;

import android.app.Activity;
import android.os.Bundle;

public class FinalizaPedido extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finalizapedido);
	}

	@Override
	public void onBackPressed() {
		Rotinas.exibemensagem("Use a opção Retornar para voltar a opção anterior.", getApplicationContext());
	}
}
