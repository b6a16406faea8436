/*
 * Builds a diagnostic report about the app and device and shows it in a scrolling text view.
 * onCreate wires the refresh button and fills the text once. atualizainformacao gathers the
 * version, the device serial and the network state. It adds manual parameters read through
 * recuperaparametro, per-seller flex totals when USAFLEX is "S", and a row count for every SQLite
 * table. mostraImagemProduto separately shows a product image in a dialog.
 */
package br.inf.nedel.digiadmvendas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import br.inf.nedel.digiadmvendas.dados.Parametrosmanuais;
import br.inf.nedel.digiadmvendas.dados.ParametrosmanuaisDAO;
import br.inf.nedel.digiadmvendas.dados.PersistenceHelper;
import br.inf.nedel.digiadmvendas.dados.V_flex;
import br.inf.nedel.digiadmvendas.dados.V_flexDAO;

import java.util.List;

public class Informacoes extends Activity{

	Button button1;
	TextView textView1;
	/**
	 * Handle taken again from the shared PersistenceHelper on each refresh and used only for the
	 * table listing queries.
	 */
	private SQLiteDatabase dataBase;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_informacoes);
		
		textView1 = (TextView) findViewById(R.id.txtInfo);
		textView1.setMovementMethod(new ScrollingMovementMethod());
		
		setTitle("[" + getTitle() + "]-Informações");
		
		button1 = (Button) findViewById(R.id.button1);
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				atualizainformacao();
			}
		});			
		
		atualizainformacao();
	}  
	
	@Override
	protected void onRestart() {		
		super.onRestart();
	}
	
	/**
	 * Back goes to the main menu through Rotinas.chamatela instead of just finishing this screen.
	 */
	@Override
	public void onBackPressed() {		
		Rotinas.chamatela(MenuPrincipal.class, this, "", true, null);
    }
	
	/**
	 * True only when there is an active network that is both available and connected; an exception
	 * while asking is logged and yields false.
	 */
	private boolean temConexao() {
        boolean lblnRet = false;
        try {            
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);            
            if((cm.getActiveNetworkInfo() != null) && (cm.getActiveNetworkInfo().isAvailable()) && (cm.getActiveNetworkInfo().isConnected())){
            	lblnRet = true;
            } else{
            	lblnRet = false;
            }
        } catch (Exception e) {
            Log.d("Socket teste",  e.getMessage());
        }
        
        return lblnRet;        
    }  
	
	/**
	 * Inflates a dialog layout holding a WebView, loads the image URL built from the product code,
	 * and shows it under the product name. Back and outside touches cannot close it, so only the
	 * Retornar button, whose handler adds nothing to the default dismissal, closes it.
	 */
	public void mostraImagemProduto(Integer codproduto,String nomeproduto){
		 LayoutInflater factory = LayoutInflater.from(this);           
		 final View textEntryView = factory.inflate(R.layout.dialog_mostraitem, null);
		 WebView webView1=(WebView)textEntryView.findViewById(R.id.webView1);
		 webView1.loadUrl("http://imagens.example/x/getimage.php?PicNum="+codproduto);
				
		 AlertDialog.Builder alert = new AlertDialog.Builder(this);
		 alert
		 	.setTitle(nomeproduto)
		 	.setView(textEntryView)			 
			.setCancelable(false)
			.setPositiveButton("Retornar", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int whichButton) {
							// Canceled.
						}
					});
		 alert.show();
	}
	
	/**
	 * Rebuilds the whole report string from scratch and replaces the TextView text, so pressing
	 * the button again shows current data.
	 */
	public void atualizainformacao(){
		String mensagemtexto = "";
		
		try {
			// A missing package entry only prints the trace, and the report then starts without
			// the version line.
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			mensagemtexto = mensagemtexto + "Versão do Aplicativo:" + pInfo.versionName + ".";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}   
		
		mensagemtexto = mensagemtexto + "\nNúmero de série: "+ Rotinas.nroSerie((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE),this.getApplicationContext());
		
		mensagemtexto = mensagemtexto + "\nPossui formas de se conectar a internet: " + temConexao();
		
		mensagemtexto = mensagemtexto + "\nElimina Pedidos do APK: "+ recuperaparametro("ELIMINAPEDIDOS") + " - Dias:" + recuperaparametro("DIASELIMINAPEDIDOS");		
		
		Integer numerototalregistro = 0;
		
		mensagemtexto = mensagemtexto + "\nUsa Flex:"+ recuperaparametro("USAFLEX"); 
		
		// recuperaparametro returns "" when the parameter is missing, so equals never sees null
		// and the flex block is simply skipped.
		if (recuperaparametro("USAFLEX").equals("S"))
		{
			mensagemtexto = mensagemtexto + "\n------------------"; 
			mensagemtexto = mensagemtexto + "\n     FLEX"; 
			V_flexDAO tipoDAO=V_flexDAO.getInstance(getBaseContext());
			List<V_flex> retorno=tipoDAO.recuperarTodos("", "FLE_VENDEDOR");
			Integer contador = retorno.size();
			Integer i = 0;
			Integer codVendedor = 0;
			Double valorFlex = 0.0;
			if (contador > 0)
			{
				// Rows are grouped by runs of equal seller codes: a change of code prints the
				// previous seller's total and restarts the sum. E.g. sellers 5, 5, 7 with values
				// 10, 20, 3 print "Vendedor: 5 - Valor: 30.0" here and leave 7 with 3.0 for the
				// final print below. Totals are per run, so a seller whose rows are not adjacent
				// appears more than once.
				for (;contador > i;i++){
					V_flex flex = retorno.get(i);
					if (!codVendedor.equals(flex.getFle_vendedor()))
					{
						// codVendedor starts at 0, so nothing is printed when the first row
						// arrives; rows whose seller code is 0 or less are summed but never shown.
						if (codVendedor > 0)
						{
							mensagemtexto = mensagemtexto + "\n Vendedor: " + codVendedor + " - Valor: " + valorFlex; 
						}						
						valorFlex = 0.0;
						codVendedor = flex.getFle_vendedor();	
					}
					valorFlex += flex.getFle_valor();					
				}
				
				// Flushes the last run, which the loop never prints because no later row changes
				// the code.
				if (codVendedor > 0)
				{
					mensagemtexto = mensagemtexto + "\n Vendedor: " + codVendedor + " - Valor: " + valorFlex; 
				}						
			}	
		}
		
		PersistenceHelper persistenceHelper = PersistenceHelper.getInstance(getApplicationContext());
	    dataBase = persistenceHelper.getWritableDatabase();
		
		// Lists the table names from sqlite_master in name order; each one is then counted in
		// turn.
		Cursor cursor = dataBase.rawQuery("SELECT name  FROM sqlite_master where type = 'table' order by name", null);
		
		cursor.moveToFirst();		
		
		mensagemtexto = mensagemtexto + "\n-> Número total de tabelas: "+ cursor.getCount() + ".";
		
		Integer cont;
		for(cont=0; cont < cursor.getCount(); cont++)
		{
			// The table name is concatenated because SQL placeholders cannot stand for table
			// names.
			String query = "SELECT count(1)  FROM " + cursor.getString(0) + " ";
			Cursor cursor2 = dataBase.rawQuery(query, null);
			cursor2.moveToFirst();
			// getString on the count column gives the count as text for display, while getInt
			// below adds it to the running total.
			mensagemtexto = mensagemtexto + "\n"+ cursor.getString(0) + " | " + cursor2.getString(0);
			//Somatoria total de registros no banco
			numerototalregistro = numerototalregistro + cursor2.getInt(0);
			cursor2.close();
			// The loop is bounded by getCount, so an empty table list skips it entirely.
			cursor.moveToNext();
		}
		
		cursor.close();
		
		mensagemtexto = mensagemtexto + "\nTotal de registros: "+ numerototalregistro+ ".";
		
		mensagemtexto = mensagemtexto + "\n"; 
		
		mensagemtexto = mensagemtexto + "\n"; 
		
		textView1.setText(mensagemtexto);		
	}
	
	/**
	 * Reads one manual parameter by name through ParametrosmanuaisDAO, returning the value of the
	 * first matching row, or "" when none matches or the lookup throws.
	 */
	public String recuperaparametro(String nomeparametro){
		String retorno = "";	
		
		try
		{
			ParametrosmanuaisDAO parametrosespeciaisDAO=ParametrosmanuaisDAO.getInstance(getBaseContext());
			List<Parametrosmanuais> peNaBase=parametrosespeciaisDAO.recuperarTodos("PAR_NOME = \'"+ nomeparametro + "\'", "");
		
			if (peNaBase.size() > 0){
				Parametrosmanuais pe = peNaBase.get(0);
				retorno = pe.getPar_valor();
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		return retorno;
	}
}
