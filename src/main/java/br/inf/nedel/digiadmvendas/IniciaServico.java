/*
 * Runs at device start-up, launched by the boot receiver. It records in the shared preferences
 * that the service has not run and when the device was switched on. It starts the SERVICE_DIGIADM
 * service when the parameter AUTOUPDATEAPK is "S", then finishes and kills its own process.
 */
package br.inf.nedel.digiadmvendas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import br.inf.nedel.digiadmvendas.dados.Parametrosmanuais;
import br.inf.nedel.digiadmvendas.dados.ParametrosmanuaisDAO;

import java.util.List;

public class IniciaServico extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_atualizando);
		     
        Log.d("SERVIÇO","sistema inicializou");
            
        SharedPreferences settings=getSharedPreferences(Rotinas.getPrefsName(), MODE_PRIVATE);
		SharedPreferences.Editor editor=settings.edit();
		editor.putString("RodouServico", "N");
		editor.putString("HoraLigouDispositivo", Rotinas.formataDataHora(Rotinas.getCurrentDateTime()));
		
		
		// commit writes synchronously, so both values are stored before the process is killed a
		// few lines below.
		editor.commit();	
		
		if(recuperaparametro("AUTOUPDATEAPK").equals("S")){
			Intent it = new Intent("SERVICE_DIGIADM");
			it.setPackage(getPackageName()); // Android 5+ starts no service from an implicit intent
			
			startService(it);
		}
		
		encerraAplicacao(this);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public void onPause() {	 
	  super.onPause();
	}

	@Override
	public void onBackPressed() {	 
		Rotinas.exibemensagem("Inicializando aplicativo, aguarde...", this.getApplicationContext());
	}
	
	/**
	 * The context must be an Activity, since it is cast to call finish before the current process
	 * is killed.
	 */
	public static void encerraAplicacao(Context contexto) {		
		((Activity) contexto).finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Same lookup as in Informacoes but without a try block, so a DAO failure propagates into
	 * onCreate; "" when no row matches.
	 */
	public String recuperaparametro(String nomeparametro){
		String retorno = "";	
		
		ParametrosmanuaisDAO parametrosespeciaisDAO=ParametrosmanuaisDAO.getInstance(getBaseContext());
		List<Parametrosmanuais> peNaBase=parametrosespeciaisDAO.recuperarTodos("PAR_NOME = \'"+ nomeparametro + "\'", "");
	
		if (peNaBase.size() > 0){
			Parametrosmanuais pe = peNaBase.get(0);
			retorno = pe.getPar_valor();
		}
		
		return retorno;
	}
}
