/*
 * Unlocks the app for a device. The screen shows the device serial, and btnRegistrar accepts the
 * entered company ID only when the typed release code equals codLiberacao computed from that
 * serial and company. A match stores LIBERADO "S" with the company and code in preferences and
 * opens the main menu; a mismatch stores "N" and clears both. Back and the exit button close the
 * app, and split is a standalone tokenizer.
 */
package br.inf.nedel.digiadmvendas;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Vector;

public class LiberacaoSistema extends Activity {

	EditText edtEmpresa;
	EditText edtCodLiberacao;
	TextView textView2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liberacao);
		edtEmpresa=(EditText) findViewById(R.id.edtEmpresa);
		edtCodLiberacao=(EditText) findViewById(R.id.edtCodLiberacao);
		textView2=(TextView) findViewById(R.id.textView2);
		textView2.setText("ID do Aparelho: "+ Rotinas.nroSerie((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE),this.getApplicationContext()));
	}

	/**
	 * Upper-cases the text and replaces each letter with the digit at the same position in the
	 * second table, leaving digits and other characters as they are. Replacements are digits, so
	 * no letter is rewritten twice.
	 */
	public String letrasemnumeros(String palavra){		
		String letras[] = {"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","X","Y","Z",	"W"};
		String zenit[] =  {"9","8","7","6","5","4","3","2","1","2","3","4","5",	"6","7","8","9","8","7","6","5","4","3","2","1","2"};
		String palavraCodificada = palavra.toUpperCase(); 
		for(int i = 0; i < letras.length; i++)
			palavraCodificada= palavraCodificada.replace(letras[i],zenit[i]);
		return palavraCodificada;
	}
	
	public void finalizarAplicacao(){
		Rotinas.encerraAplicacao(this);
	}

	@Override
	public void onBackPressed() {
		finalizarAplicacao();
	}

	public void btnSair(View v) {
		Rotinas.encerraAplicacao(this);
	}
	
	/**
	 * Maps the serial to digits, adds i + 10 - digit for each position i, and multiplies the sum
	 * by the company number. E.g. serial "12" and company "3": 0+10-1 = 9, 1+10-2 = 9, sum 18,
	 * code "54". Every character left after letrasemnumeros must be a digit for parseInt.
	 */
	public String codLiberacao(String nroSerie, String empresa){
		String s = letrasemnumeros(nroSerie);		
		Integer tamanho = s.length();		
		Integer soma = 0;
		for(Integer i = 0; i < tamanho; i++)
		{
			Integer valor = Integer.parseInt(s.substring(i, i+1));			
			soma = soma + (i+10-valor);
		}
		
		Integer codliberacao = soma * Integer.parseInt(empresa);
	
		return (codliberacao+"");
	}

	public void btnRegistrar(View v) {
		// An empty company field is rejected before codLiberacao, whose parseInt needs a number.
		if (edtEmpresa.getText().toString().equals("")){
			Rotinas.exibemensagem("Necessário informar ID da empresa.", this.getApplicationContext());			
		}
		else{
			if (codLiberacao(Rotinas.nroSerie((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE),this.getApplicationContext()), edtEmpresa.getText().toString()).equals(edtCodLiberacao.getText().toString())){
				SharedPreferences settings=getSharedPreferences("PreferencesDigiadmVendas", MODE_PRIVATE); 
				SharedPreferences.Editor editor=settings.edit();
				editor.putString("LIBERADO", "S");
				editor.putString("IDEMPRESA",  edtEmpresa.getText().toString());
				editor.putString("CODIGO_LIBERACAO", edtCodLiberacao.getText().toString());
				editor.commit();				 
				
				Rotinas.chamatela(MenuPrincipal.class, this, "", true, null);
			}else{
				// A wrong code also clears any earlier release, company and code stored in these
				// preferences.
				SharedPreferences settings=getSharedPreferences("PreferencesDigiadmVendas", MODE_PRIVATE); 
				SharedPreferences.Editor editor=settings.edit();
				editor.putString("LIBERADO", "N");
				editor.putString("IDEMPRESA",  "");
				editor.putString("CODIGO_LIBERACAO", "");
				editor.commit();				
				
				Rotinas.exibemensagem("Código de Liberação Inválido", this.getApplicationContext());
			}
		}
	}

	/**
	 * Splits texto at each occurrence of separador, trimming every piece and turning blank pieces
	 * into "0"; null or empty text returns null. E.g. "a;;b" with ";" gives "a", "0", "b", and a
	 * trailing separator adds a final "0".
	 */
	public final static String[] split(String texto, String separador) {		    
		String[] listaElementos = null;		    
		if(texto != null){			       
			int tamanhoTexto = texto.length();			        
			if (tamanhoTexto != 0){
				Vector lista = new Vector();	
				int start = 0;
				int tamanhoSeparador = separador.length();
				for(int i = 0; i < tamanhoTexto; i++){
					if (!texto.startsWith(separador, i)) continue;
					//Verifica se existe alguma espa?o vazio e subistitui por 0.
					if (texto.substring(start,i).trim().equals("")){
						lista.addElement("0");
					} else{
						lista.addElement(texto.substring(start,i).trim());
					}
					// o i++ do laço passa o último caractere do separador
					i+=tamanhoSeparador-1;
					start = i+1;	
				}	
				//Verifica se existe alguma espa?o vazio e subistitui por 0.
				if (texto.substring(start,tamanhoTexto).trim().equals("")){
					lista.addElement("0");
				} else{
					lista.addElement(texto.substring(start,tamanhoTexto).trim());
				}	
								
				listaElementos = new String[lista.size()];
				lista.copyInto(listaElementos);		            
			}		        	
		}		    	    
		return listaElementos;			
	}
}
