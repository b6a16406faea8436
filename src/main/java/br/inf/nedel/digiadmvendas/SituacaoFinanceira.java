/*
 * Shows one customer's open receivables as a list, with totals for overdue amounts, amounts not
 * yet due, the late charge and the updated total. onCreate reads the customer code and an optional
 * order number from the intent, shows the customer's name, then calls montaTela. montaTela loads
 * the open titles, sorts each into overdue or not yet due against today's date, and adds a late
 * charge. The charge comes from manual parameters read through recuperaparametro. Back navigation
 * returns to the order summary when an order number was passed, and to the main menu otherwise.
 */
package br.inf.nedel.digiadmvendas;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import br.inf.nedel.digiadmvendas.dados.Cli_for;
import br.inf.nedel.digiadmvendas.dados.Cli_forDAO;
import br.inf.nedel.digiadmvendas.dados.Contasre;
import br.inf.nedel.digiadmvendas.dados.ContasreDAO;
import br.inf.nedel.digiadmvendas.dados.Parametrosmanuais;
import br.inf.nedel.digiadmvendas.dados.ParametrosmanuaisDAO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SituacaoFinanceira extends Activity {
	/**
	 * Customer code and order number come from the intent extras; an order number of 0 means the
	 * screen was not opened from an order.
	 */
	String codcliente="";
	Integer nropedido=0;
	String dataatual = Rotinas.getCurrentDate();
	TextView txtSFNomeCliente,txtTotalVencido,txtTotalVencer,txtTotalContasReceber,txtTotalAcrescimo,txtTotalAtualizado;
	ListView listaTitulos;
	/**
	 * Running totals filled by montaTela. They are not reset there, so each further call would add
	 * onto the earlier sums.
	 */
	double valorvencido=0,valorvencer=0,valoracrescimo=0,valoratualizado=0;	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_situacaofinanceira);
        TextView txtSFInfoNomeCliente = (TextView) findViewById(R.id.txtSFInfoNomeCliente);
        txtSFInfoNomeCliente.setTextColor(Color.parseColor("#FFFFFF"));
        txtSFInfoNomeCliente.setBackgroundColor(Color.parseColor("#009900"));  
        txtTotalAcrescimo = (TextView) findViewById(R.id.txtTotalAcrescimo);
        txtTotalAcrescimo.setBackgroundColor(Color.parseColor("#FFEA44"));
        txtTotalAtualizado = (TextView) findViewById(R.id.txtTotalAtualizado);
        txtTotalAtualizado.setBackgroundColor(Color.parseColor("#FFEA44"));
             
        setTitle("["+getTitle()+"]-Situação Financeira");
        txtSFNomeCliente = (TextView) findViewById(R.id.txtSFNomeCliente);
        txtSFNomeCliente.setText("");
        txtTotalVencido = (TextView) findViewById(R.id.txtTotalVencido);        
        txtTotalVencido.setText("Valor Vencido: R$ 0,00");
        txtTotalVencido.setBackgroundColor(Color.parseColor("#FF0101"));
        txtTotalVencido.setTextColor(Color.parseColor("#FFFFFF")); 
        txtTotalVencer= (TextView) findViewById(R.id.txtTotalVencer);
        txtTotalVencer.setText("Valor a Vencer: R$ 0,00");
        txtTotalContasReceber = (TextView) findViewById(R.id.txtTotalContasReceber);
        txtTotalContasReceber.setText("Total a Receber: R$ 0,00");
        txtTotalAcrescimo.setText("Total Acréscimo: R$ 0,00");
        txtTotalAtualizado.setText("Total Atualizado: R$ 0,00");
        TextView txtDeatalhamentodosTitulos = (TextView) findViewById(R.id.txtDeatalhamentodosTitulos);
        txtDeatalhamentodosTitulos.setTextColor(Color.parseColor("#FFFFFF"));
        txtDeatalhamentodosTitulos.setBackgroundColor(Color.parseColor("#009900"));  
        listaTitulos = (ListView) findViewById(R.id.listaTitulos);

		Intent intent = getIntent();
		Bundle parametros = intent.getExtras();
		// Assumes the intent carries extras, because getExtras() is dereferenced without a null
		// check.
		if (!parametros.isEmpty())
		{
			codcliente = parametros.getString("codcliente");
			nropedido = parametros.getInt("NroPedido");
		}	
        Cli_forDAO cli_forDAO = Cli_forDAO.getInstance(getBaseContext());
    	List<Cli_for> cli_forNaBase = cli_forDAO.recuperarTodos("CLI_CODIGO = '" + codcliente + "'","");
        if (cli_forNaBase.size()>0){
			Cli_for cli_forRecuperado = cli_forNaBase.get(0);
			txtSFNomeCliente.setText(cli_forRecuperado.getCli_razao());
        }else{
			// A missing customer sends the user to the main menu and closes this screen.
			Rotinas.chamatela(MenuPrincipal.class, this, "Cliente não encontrado.", true, null);
        } 
    	montaTela();
    }	
    @Override
    public void onBackPressed(){
    	// With an order number, goes back to ResumoPedido as an editable "A" order from
    	// ListaPedidos. Without one, it goes to the main menu.
    	if (nropedido>0){
			Bundle parametros = new Bundle();
			parametros.putInt("NroPedido", nropedido);
			parametros.putString("TelaAnterior","ListaPedidos");
			parametros.putBoolean("PodeEditar",true);				
			parametros.putString("Tipo","A");
			Rotinas.chamatela(ResumoPedido.class, this,"", true, parametros);    		
    	}else{
			Rotinas.chamatela(MenuPrincipal.class, this, "", true, null);
    	}
    }    	
    public void montaTela(){
        ContasreDAO contasreDAO = ContasreDAO.getInstance(getBaseContext());
    	// Selects the customer's titles of type R or G that still have an open net value.
    	// REC_DTVENCTO is stored as "MM/dd/yyyy", so sorting by the substrings for year, month and
    	// day gives chronological order.
    	List<Contasre> contasreNaBase = contasreDAO.recuperarTodos("REC_CLIFOR = '" + codcliente + "' AND REC_OPCAO IN('R','G') AND REC_LIQUIDO > 0","substr(REC_DTVENCTO, 7, 4),substr(REC_DTVENCTO, 1, 2),substr(REC_DTVENCTO, 4, 2)");                
    	Integer contador = contasreNaBase.size();
    	if ( contador > 0 ) {
    	    ArrayList<ItemListView> itens = new ArrayList<ItemListView>();
    	    for (Integer i = 0; contador > i; i++) {
    	    	int icone= R.drawable.money2;
            	Contasre contasreRecuperado = contasreNaBase.get(i);
                SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
                Date d1 = null;
                Date d2 = null;
                try {
                    // If either date fails to parse, d1 or d2 stays null and the subtraction below
                    // throws.
                    d1 = df.parse(Rotinas.getCurrentDate());
                    d2 = df.parse(contasreRecuperado.getRec_dtvencto());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Calculando a diferença em dias
                long dias = (d1.getTime() - d2.getTime() + 3600000) / 86400000;
                String textovencido = "";
                // A positive day count means the title is overdue. A title due today counts 0 days
                // and goes into the not-yet-due total. Example: due 03/01, today 03/05, which
                // gives 4 days.
                if ( dias > 0 ) 
                {
                	textovencido = "";
                 	Double acrescimo = 0.00;
                  	Integer diascarencia = 0;
               	  	if (!recuperaparametro("PAR_ACRESCIMO").equals(""))                    	
                   	{
                   		// PAR_ACRESCIMO is a monthly percentage that may use a comma as the
                   		// decimal separator. PAR_DIASACRES is a grace period and stays 0 when it
                   		// is absent.
                   		acrescimo = Double.parseDouble(recuperaparametro("PAR_ACRESCIMO").toString().replace(",","."));
                       	if (!recuperaparametro("PAR_DIASACRES").equals(""))                    	
                       	{
                      		diascarencia = Integer.parseInt(recuperaparametro("PAR_DIASACRES"));
                       	}
                   		// Inside the grace period no charge is added. Past it, the charge covers
                   		// every overdue day, including the grace days.
                   		if (dias > diascarencia)
                   		{
                   			// This local value is the late charge, not the updated total: net ×
                   			// (monthly% ÷ 30 × days) ÷ 100. Example: 100.00 at 3% for 10 days
                   			// gives 100 × 1 / 100 = 1.00.
                   			Double valoratualizado=(contasreRecuperado.getRec_liquido()*(acrescimo/30*dias))/100;
                       		valoracrescimo += valoratualizado;
                      		textovencido=textovencido+"\nValor Acrescimo: R$ "+Rotinas.formataValor(valoratualizado);
                       		textovencido=textovencido+"\nValor Atualizado: R$ "+Rotinas.formataValor(valoratualizado+contasreRecuperado.getRec_liquido());
                   		}
                   	}
               	  	textovencido = textovencido+"\nTÍTULO VENCIDO";
               	  	// The overdue total takes only the net value; the charge goes into
               	  	// valoracrescimo.
               	  	valorvencido += contasreRecuperado.getRec_liquido();
                }
                else
                {
                	valorvencer += contasreRecuperado.getRec_liquido();
                }
	            // Builds the list row from the title's dates, face and open values, any overdue
	            // text, the note and the document number with installment/total. It also passes
	            // the row icon and the title's sequence.
	            ItemListView item = new ItemListView("Lançamento: " + Rotinas.formataData(contasreRecuperado.getRec_dtlancto()) + "\n"
	            		+ "Vencimento: " + Rotinas.formataData(contasreRecuperado.getRec_dtvencto()) + "\n"
	            		+ "Valor do Documento: R$ " + Rotinas.formataValor(contasreRecuperado.getRec_valor()) + "\n"
	            		+ "Valor em Aberto: R$ " + Rotinas.formataValor(contasreRecuperado.getRec_liquido())+textovencido+"\n"
	            		+ "Observação:" + contasreRecuperado.getRec_observacao()+"\n"
	            		+ "Nº Documento : " + contasreRecuperado.getRec_ordem()+" ["+contasreRecuperado.getRec_letra() +"/" + contasreRecuperado.getRec_totparc()+"]"
	            		, icone, contasreRecuperado.getRec_sequ());
	            itens.add(item);
    	    }
    	    AdapterListView adapterListView = new AdapterListView(this, itens);
    	    listaTitulos.setAdapter(adapterListView);
    	    listaTitulos.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    	    listaTitulos.setCacheColorHint(Color.TRANSPARENT);
    	    listaTitulos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    	        @Override
    	        public void onItemClick(AdapterView<?> parent, View view, int position,long id) {             
    	                }
    	            }
    	        );
        	txtTotalVencido.setText("Valor Vencido: R$ "+Rotinas.formataValor(valorvencido));
            txtTotalVencer.setText("Valor a Vencer: R$ "+Rotinas.formataValor(valorvencer));
            // The amount due is overdue plus not yet due. The updated total also adds the late
            // charges summed over all overdue titles.
            txtTotalContasReceber.setText("Total a Receber: R$ "+Rotinas.formataValor(valorvencido+valorvencer));
            txtTotalAcrescimo.setText("Total Acréscimo: R$ "+Rotinas.formataValor(valoracrescimo));
            txtTotalAtualizado.setText("Total Atualizado: R$ "+Rotinas.formataValor(valorvencido+valorvencer+valoracrescimo));
    	}
    	else
    	{
			// Shown when the customer has no open titles; the totals keep their zero texts set in
			// onCreate.
			Rotinas.exibemensagem("Sem títulos em aberto.", getApplicationContext());
    	}	
    	
    }
	/**
	 * Returns the value of the first manual parameter with this name, or "" when there is none.
	 * Every call runs a new query.
	 */
	public String recuperaparametro(String nomeparametro){
		String retorno="";
        ParametrosmanuaisDAO parametrosespeciaisDAO = ParametrosmanuaisDAO.getInstance(getBaseContext());
    	List<Parametrosmanuais> peNaBase = parametrosespeciaisDAO.recuperarTodos("PAR_NOME = '" +nomeparametro + "'","");
        if (peNaBase.size()>0){
			Parametrosmanuais pe = peNaBase.get(0);
			retorno = pe.getPar_valor();                	
        }
        return retorno;
	}    	    
}
