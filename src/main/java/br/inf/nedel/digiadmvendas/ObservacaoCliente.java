/*
 * Records a report of a visit to one client. onCreate loads the client whose code arrives in the
 * "codcliente" extra, shows its code and name, and keeps its CNPJ and CPF for the visit. The
 * confirm button checks the inputs one at a time: a sale or no-sale option must be chosen, and the
 * note must have at least 10 characters. When both checks pass, it saves a V_visitas row whose id
 * comes from getContador("VISITA"). Any failed check shows a dialog from mensagemConfirmacao.
 */
package br.inf.nedel.digiadmvendas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import br.inf.nedel.digiadmvendas.dados.Cli_for;
import br.inf.nedel.digiadmvendas.dados.Cli_forDAO;
import br.inf.nedel.digiadmvendas.dados.Contadores;
import br.inf.nedel.digiadmvendas.dados.ContadoresDAO;
import br.inf.nedel.digiadmvendas.dados.Parametrosmanuais;
import br.inf.nedel.digiadmvendas.dados.ParametrosmanuaisDAO;
import br.inf.nedel.digiadmvendas.dados.V_visitas;
import br.inf.nedel.digiadmvendas.dados.V_visitasDAO;

import java.util.List;

public class ObservacaoCliente extends Activity {
	EditText edtObservacaoCliente;
	Button btnConfirmaObservacao;
	RadioGroup radioGroup1;
	private String tipo="";
	/**
	 * Stays "0" when the extras bundle is empty; it is used both in the client lookup and in the
	 * saved visit.
	 */
	String codcliente="0";
	/**
	 * Stays empty unless the client is found.
	 */
	String cpf_cnpj="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_observacaocliente);
		setTitle("Relatar visita a cliente");
		TextView txtNomeCliente = (TextView) findViewById(R.id.txtNomeCliente);
		edtObservacaoCliente = (EditText) findViewById(R.id.edtObservacaoCliente);
		btnConfirmaObservacao = (Button) findViewById(R.id.btnConfirmaObservacao);
		radioGroup1 = (RadioGroup)findViewById(R.id.radioGroup1);
		Intent intent = getIntent();
		Bundle params = intent.getExtras();
		if(!params.isEmpty()){
			codcliente = params.getString("codcliente");
		}
		Cli_forDAO cli_forDAO = Cli_forDAO.getInstance(getBaseContext());
		// sqlEscapeString wraps the code in single quotes, so a code of 123 is queried as
		// CLI_CODIGO = '123'.
		List<Cli_for> cli_forNaBase = cli_forDAO.recuperarTodos("CLI_CODIGO = "+DatabaseUtils.sqlEscapeString(String.valueOf(codcliente)), "");
		if(cli_forNaBase.size()>0){
			Cli_for cli_forRecuperado = cli_forNaBase.get(0);
			txtNomeCliente.setText(codcliente+"-"+cli_forRecuperado.getCli_razao());
			// Joins the trimmed CNPJ with the trimmed CPF, so a blank field adds nothing to the
			// result.
			cpf_cnpj = cli_forRecuperado.getCli_cnpj().trim()+cli_forRecuperado.getCli_cpf().trim();
		}else{
			// When no client matches, Rotinas.chamatela is asked to open MenuPrincipal with a
			// message, but onCreate still goes on to set up the rest of the screen.
			Rotinas.chamatela(MenuPrincipal.class,this, "Cliente não encontrado.", true,null);
			
		}
		
		// LengthFilter applies the 220-character cap while the user types, so longer input is cut
		// off at 220.
		int maxLength = 220; 
		InputFilter[] fArray = new InputFilter[1]; 
        fArray[0] = new InputFilter.LengthFilter(maxLength); 
        edtObservacaoCliente.setFilters(fArray); 
		
		btnConfirmaObservacao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each later check runs only if podegravar is still true, so only the first
				// failing check shows its dialog.
				Boolean podegravar = true;
				String observacao="";
				String vis_vendeu="S";
				if(podegravar){
					
					// getCheckedRadioButtonId returns -1 when nothing is selected, and the <=0
					// test treats that as no choice.
					if(radioGroup1.getCheckedRadioButtonId()<=0){
						podegravar=false;
						mensagemConfirmacao("Informação necessária", "Necessário informar se ocorreu venda.", R.drawable.info);
					}else{
						RadioButton radioButton = (RadioButton) findViewById(radioGroup1.getCheckedRadioButtonId());
						// The sale flag depends on the button label: only the exact text "Visita
						// sem venda" gives "N", and any other selected option keeps "S".
						if(radioButton.getText().toString().equals("Visita sem venda")){
							vis_vendeu="N";
						}
					}
					
				}
				if(podegravar){
					observacao = edtObservacaoCliente.getText().toString().trim();
					if(observacao.equals("")){
						mensagemConfirmacao("Informação necessária", "Necessário informar observação.", R.drawable.info);
						podegravar=false;
					}else{
						
						// The test uses the trimmed note, so a note of 9 characters is rejected
						// and one of 10 characters passes.
						if(observacao.length()<10){
							mensagemConfirmacao("Informação necessária", "Observação deve conter mais de 10 caracteres.", R.drawable.info);
							podegravar=false;
						}
					}
				}
				
				if(podegravar){
					V_visitasDAO visitasDAO = V_visitasDAO.getInstance(getBaseContext());
					// The counter is advanced and saved before the visit itself, so each
					// successful confirm uses up a new id.
					Integer vis_id = getContador("VISITA");
					// The 0 and "N" arguments are the same for every visit saved from this screen;
					// the date comes from Rotinas.getCurrentDate.
					V_visitas visita = new V_visitas(vis_id,Rotinas.getCurrentDate(),codcliente,vis_vendeu,0,"N",observacao,cpf_cnpj);
					visitasDAO.salvar(visita);
					Rotinas.chamatela(MenuPrincipal.class,ObservacaoCliente.this, "Visita Registrada com sucesso", true,null);
				}
			}
		});
	}
	@Override
	public void onBackPressed() {
		// Back navigation always targets MenuPrincipal, passing an empty bundle.
		Class<MenuPrincipal> c = MenuPrincipal.class;
		Bundle parametros = new Bundle();
		Rotinas.chamatela(c,this, "", true,parametros);
	}
	/**
	 * Returns 1 for a counter that is not stored yet; for a stored value of 5 it returns 6. Either
	 * way, it passes the returned value to salvar under the same name.
	 */
	public Integer getContador(String nomecontador){
		Integer retorno = 1;
		ContadoresDAO contadoresDAO = ContadoresDAO.getInstance(getBaseContext());     
		List<Contadores> contadoresNaBase = contadoresDAO.recuperarTodos("con_nome = "+DatabaseUtils.sqlEscapeString(String.valueOf(nomecontador)), "");
		if(contadoresNaBase.size()>0){
			Contadores contador = contadoresNaBase.get(0);
			retorno = contador.getCon_contador();
			retorno++;
		}
		Contadores contador = new  Contadores(nomecontador, retorno);
		contadoresDAO.salvar(contador);
		return retorno;
	}
	/**
	 * Returns par_valor from the first row whose PAR_CAMPO matches, or "" when no row matches.
	 */
	public String recuperaparametro(String nomeparametro){
		String retorno = "";
		ParametrosmanuaisDAO parametrosespeciaisDAO = ParametrosmanuaisDAO.getInstance(getBaseContext());     
		List<Parametrosmanuais> peNaBase = parametrosespeciaisDAO.recuperarTodos("PAR_CAMPO = "+DatabaseUtils.sqlEscapeString(String.valueOf(nomeparametro)), "");
		if(peNaBase.size()>0){
			Parametrosmanuais pe = peNaBase.get(0);
			retorno = pe.getPar_valor();
		}
		return retorno;
	}
	/**
	 * The dialog cannot be cancelled by touching outside it, so the user must press "Confirma".
	 * That button's listener is empty, so pressing it only closes the dialog.
	 */
	public void mensagemConfirmacao(String titulo,String textomensagem, int icone) {
		View textEntryView = LayoutInflater.from(this).inflate(R.layout.dialog_simples, null);
		TextView mensagem = (TextView) textEntryView.findViewById(R.id.mensagem);
		mensagem.setText(textomensagem);
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setIcon(icone).setCancelable(false).setTitle(titulo).setView(
				textEntryView).setNegativeButton("Confirma",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
					}
				});
		alert.show();
	}
}
