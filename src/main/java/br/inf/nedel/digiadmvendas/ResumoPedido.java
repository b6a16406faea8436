/*
 * Shows one stored sales order from the local SQLite database and walks the user through closing
 * it. onCreate reads the order number and flags from the Intent extras and can recalculate totals
 * first. montaTela then loads the order, fills the header, decides which buttons show, and calls
 * listaItens for the item list. Closing runs as a chain of dialogs: informarCondPgto when a
 * registered payment condition is still needed, then direcionatelaObservacao, direcionatelaEmail
 * and fechamentoPedido, each handing its input forward through the activity's fields rather than
 * as arguments. atualizaValoresPedido is the shared step that rebuilds the order totals from its
 * non-cancelled items and deletes its payment rows, so anything that changes items calls it before
 * redrawing.
 */
package br.inf.nedel.digiadmvendas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import br.inf.nedel.digiadmvendas.dados.Cond_pgto;
import br.inf.nedel.digiadmvendas.dados.Cond_pgtoDAO;
import br.inf.nedel.digiadmvendas.dados.Contadores;
import br.inf.nedel.digiadmvendas.dados.ContadoresDAO;
import br.inf.nedel.digiadmvendas.dados.Parametrosmanuais;
import br.inf.nedel.digiadmvendas.dados.ParametrosmanuaisDAO;
import br.inf.nedel.digiadmvendas.dados.Produtos;
import br.inf.nedel.digiadmvendas.dados.ProdutosDAO;
import br.inf.nedel.digiadmvendas.dados.V_parametrosvendas;
import br.inf.nedel.digiadmvendas.dados.V_parametrosvendasDAO;
import br.inf.nedel.digiadmvendas.dados.V_pedido_itens;
import br.inf.nedel.digiadmvendas.dados.V_pedido_itensDAO;
import br.inf.nedel.digiadmvendas.dados.V_pedido_pgto;
import br.inf.nedel.digiadmvendas.dados.V_pedido_pgtoDAO;
import br.inf.nedel.digiadmvendas.dados.V_pedidos;
import br.inf.nedel.digiadmvendas.dados.V_pedidosDAO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The fields below carry the order's state between montaTela and the closing dialogs; montaTela
 * overwrites many of them from the database on every call, and the dialogs overwrite them from
 * user input.
 */
public class ResumoPedido extends Activity {

	Button btnNovoItem;
	Button btnCondPgto;
	Button btnFinalizaPedido;
	Button btnSituacaoFinanceira;
    private TextView txtResumoPedido;
	private TextView txtTotalST;
	private TextView txtIDPedido;
	private TextView txtDataPedido;
	private TextView txtNomeCliente;
	private TextView txtTotalPedido;
	private TextView txtResumoItens;
	private TextView txtInfoNomeCliente;
	private ListView listView;
    /**
     * Order key used in every PED_CODIGO filter; it stays 0 until onCreate reads it from the
     * extras.
     */
    Integer NroPedido=0;
    String CodCliente="0";
    /**
     * Set true by montaTela when the stored order already has a payment condition above 0; the
     * Finalizar button uses it to skip the condition dialog.
     */
    Boolean condpgtosalva=false;
    Double totalpedido=0.0;
    Double valorST=0.0;
    /**
     * Comes from the PodeEditar extra; false hides Novo Item and Finalizar and leaves long-press
     * item cancellation unwired.
     */
    Boolean podeeditar=false;
    Boolean atualizarTotalPedido=false;
	/**
	 * Passed back to ListaPedidos on back and after closing, and forwarded to ResumoPgto.
	 */
	private String tipo = "";
	/**
	 * True unless the first V_parametrosvendas row has condpgtocadastrada "N". When false,
	 * montaTela reads existing V_PEDIDO_PGTO rows for the order instead of a Cond_pgto being
	 * chosen here, and fechamentoPedido generates no installments.
	 */
	Boolean usaCondPgtoCadastrada = true;
    
    /**
     * Working copies of the order's free-text fields; montaTela loads them, the observation dialog
     * replaces them, and fechamentoPedido writes them back.
     */
    String obs1="",obs2="",obs3="";
	String pedidoemail="";
	/**
	 * "S" or "N", set from the checkbox in direcionatelaEmail and stored as the order's send-email
	 * flag when the order is closed.
	 */
	String enviapedidoemail="N";
	String nroPedidoCliente="";
	String ordemCompra="";
    /**
     * Chosen payment condition code; loaded from the order and replaced by the spinner choice in
     * informarCondPgto.
     */
    Integer condpgto=0;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resumopedido);

        // Capturar ids do botões
        btnNovoItem = (Button) findViewById(R.id.btnNovoItem);
        btnCondPgto = (Button) findViewById(R.id.btnCondPgto);
		btnFinalizaPedido = (Button) findViewById(R.id.btnFinalizaPedido);
		btnSituacaoFinanceira = (Button) findViewById(R.id.btnSituacaoFinanceira);

		setTitle("[" + getTitle() +  "]-Resumo do Pedido");

        // recuperando os dados da outra activity
        Intent intent = getIntent();
        Bundle params = intent.getExtras();
        if (!params.isEmpty()) {
            NroPedido= params.getInt("NroPedido");
            podeeditar= params.getBoolean("PodeEditar");
			tipo = params.getString("Tipo");
			atualizarTotalPedido= params.getBoolean("AtualizarTotalPedido");
			// When the caller asks for it, totals are rebuilt before montaTela reads them, so the
			// header shows the recalculated values.
			if (atualizarTotalPedido!=null) {
				if (atualizarTotalPedido) {
					atualizaValoresPedido(NroPedido);
				}
			}
        }

        // adicionando método sobre o botão Novo Item
        btnNovoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				// Only the order number goes to the product search.
				Bundle parametros = new Bundle();

				// setando os parâmetros que serão passados para a proxima activity
				parametros.putInt("NroPedido", NroPedido);

				// função de chamar a tela
				Rotinas.chamatela(PesquisaProduto.class, ResumoPedido.this, "", true, parametros);
            }
        });

        // This must follow the findViewById calls above, because montaTela changes the visibility
        // of those buttons.
        montaTela();

        // adicionando método sobre o botão finaliza Pedido
        btnFinalizaPedido.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Manual-payment orders go straight to observations. Otherwise a condition must be
                // chosen first, unless the order already has one saved.
                if (!usaCondPgtoCadastrada) {
                    direcionatelaObservacao();
                }
                else {
                    if (!condpgtosalva) {
                        informarCondPgto();
                    }
                    else {
                        direcionatelaObservacao();
                    }
                }
            }
        });

        // adicionando método sobre o botao Situacao Financeira
        btnSituacaoFinanceira.setOnClickListener(new View.OnClickListener() {
                                                     @Override
                                                     public void onClick(View v) {
                                                         // The client code and order number are all
                                                         // SituacaoFinanceira receives.
                                                         Bundle parametros = new Bundle();

                                                         // setando os parâmetros que serão passados para a proxima activity
                                                         parametros.putString("codcliente", CodCliente);

														 parametros.putInt("NroPedido", NroPedido);

                                                         // função de chamar a tela
                                                         Rotinas.chamatela(SituacaoFinanceira.class, ResumoPedido.this, "", true, parametros);
                                                     }
                                                 }

        );

        // adicionando método sobre o botão btnCondPgto
        btnCondPgto.setOnClickListener(new View.OnClickListener() {
            @Override
                                           public void onClick(View v) {
                                               // ResumoPgto receives the same order number, edit
                                               // flag and Tipo that this screen was opened with.
                                               Bundle parametros = new Bundle();

                                               // setando os parâmetros que serão passados para a proxima activity
                                               parametros.putInt("NroPedido", NroPedido);

											   parametros.putBoolean("PodeEditar", podeeditar);

											   parametros.putString("Tipo", tipo);

											   parametros.getBoolean("AtualizarTotalPedido", atualizarTotalPedido);
                                               // função de chamar a tela
                                               Rotinas.chamatela(ResumoPgto.class, ResumoPedido.this, "", true, parametros);
                                           }
                                       }
        );



    }

	/*Método OnBackPressed (){ }
					Função:Quando pressionar botão voltar
					iníciando outra activity*/

	@Override
	public void onBackPressed() {

		// Back does not call super; it always opens ListaPedidos with the current Tipo.
		Bundle parametros = new Bundle();

		parametros.putString("Tipo", tipo);

		// função de chamar a tela
		Rotinas.chamatela(ListaPedidos.class, ResumoPedido.this, "", true, parametros);
	}

	/**
	 * Shows the item's details and asks for confirmation. On confirm the item is flagged as
	 * cancelled rather than deleted, the totals are rebuilt, and the screen is redrawn. It is
	 * called from the long-press handler in listaItens, which only passes items that are not
	 * already cancelled.
	 */
	public void cancelaItem(final V_pedido_itens peditem) {
		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(R.layout.dialog_simples, null);

		String conteudomensagem="";
		conteudomensagem+="Detalhes do item: " + peditem.getIte_sequ() + " | " + peditem.getDig_orcamento() + "\n";
		conteudomensagem+="Produto: " + peditem.getIte_prdcodigo() + "-" + peditem.getIte_descricao() + "\n";
		conteudomensagem+="Quantidade: " + Rotinas.formataValor(peditem.getIte_quantidade()) + "\n";
		conteudomensagem+="Valor Unitário: R$ " + Rotinas.formataValor(peditem.getIte_unitario()) + "\n";
		conteudomensagem+="Total: R$ " + Rotinas.formataValor(peditem.getIte_subtotal()) + "\n";
		conteudomensagem+="\nConfirma cancelamento do Item?";


		// Captured as final so the dialog callback can build the UPDATE after this method has
		// returned.
		final Integer Id_itepedido=peditem.getId_itepedido();

		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setIcon(R.drawable.ic_launcher)
				.setTitle("Cancelar Item do Pedido")
				.setMessage(conteudomensagem)
				.setView(textEntryView)
				.setCancelable(false)
				.setPositiveButton("Cancelar Item", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						SQLiteDatabase banco = openOrCreateDatabase("Digiadmmobilevendas", MODE_PRIVATE, null);
						// Cancelling sets ITE_CANCELADO to 1; the row stays, and listaItens shows
						// it with the cancelled icon.
						banco.execSQL("UPDATE V_PEDIDO_ITENS SET ITE_CANCELADO = 1 WHERE ID_ITEPEDIDO = "+String.valueOf(Id_itepedido));
						banco.close();
						// Recalculation must come before montaTela, which reads PED_TOTAL and
						// PED_NROITENS from the order row. It also deletes the order's payment
						// rows, so in manual mode Finalizar hides again until payments match the
						// new total.
						atualizaValoresPedido(NroPedido);
						montaTela();
						Rotinas.exibemensagem("Item cancelado com sucesso", getApplicationContext());
					}
				})
				.setNegativeButton("Retornar", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				});
		alert.show();
	}

    /**
     * Reloads the order and redraws the whole screen; it is called from onCreate and after an item
     * is cancelled. If no V_PEDIDOS row matches NroPedido, it leaves for MenuPrincipal with a
     * message.
     */
    public void montaTela() {

		// Reset on each call so a changed parameter is picked up; only the first parameters row is
		// consulted.
		usaCondPgtoCadastrada = true;

		Double totalpgto = 0.0;

		V_parametrosvendasDAO parametrosDAO = V_parametrosvendasDAO.getInstance(getBaseContext());
		List<V_parametrosvendas> parametrosNaBase = parametrosDAO.recuperarTodos("", "");

		if(parametrosNaBase.size()>0){
			V_parametrosvendas parametroRecuperado = parametrosNaBase.get(0);
			if (parametroRecuperado.getPar_condpgtocadastrada().equals("N")) {
				usaCondPgtoCadastrada = false;
			}
		}

        V_pedidosDAO pedidosDAO = V_pedidosDAO.getInstance(getBaseContext());
        List<V_pedidos> pedidosNaBase = pedidosDAO.recuperarTodos("PED_CODIGO = "+NroPedido, "");

        // Se encontrou o pedido
        if(pedidosNaBase.size()>0){

            V_pedidos pedidoRecuperado = pedidosNaBase.get(0);

            listView = (ListView) findViewById(R.id.listaItens);

            // Kept for the financial situation button.
            CodCliente=pedidoRecuperado.getPed_cliente();

            txtResumoPedido = (TextView) findViewById(R.id.txtResumoPedido);
            txtIDPedido = (TextView) findViewById(R.id.txtIDPedido);

            txtInfoNomeCliente = (TextView) findViewById(R.id.txtInfoNomeCliente);

            txtInfoNomeCliente.setTextColor(Color.parseColor("#FFFFFF"));
            txtInfoNomeCliente.setBackgroundColor(Color.parseColor("#009900"));

            txtDataPedido = (TextView) findViewById(R.id.txtDataPedido);
            txtNomeCliente = (TextView) findViewById(R.id.txtNomeCliente);
            txtTotalPedido = (TextView) findViewById(R.id.txtTotalPedido);
            txtResumoItens = (TextView) findViewById(R.id.txtResumoItens);
			txtTotalST = (TextView) findViewById(R.id.txtTotalSt);

            txtResumoPedido.setText("Pedido "+NroPedido);
            txtResumoPedido.setTextColor(Color.parseColor("#FFFFFF"));
            txtResumoPedido.setBackgroundColor(Color.parseColor("#009900"));

            txtIDPedido.setText("Número do Pedido: "+NroPedido);
            // The ID line is hidden; the order number and billing order are shown in
            // txtResumoPedido instead.
            txtIDPedido.setVisibility(View.GONE);

            // A positive Ped_orcamento is appended to both headers; fechamentoPedido resets it to
            // 0, which removes the suffix.
            if (pedidoRecuperado.getPed_orcamento()>0)
            {
                txtIDPedido.setText(txtIDPedido.getText()+" - Ordem Faturamento: "+pedidoRecuperado.getPed_orcamento());
                txtResumoPedido.setText(txtResumoPedido.getText()+" - Ordem Faturamento: "+pedidoRecuperado.getPed_orcamento());

            }


            // A cancelled order replaces the header text completely, so the billing order suffix
            // is dropped.
            if (pedidoRecuperado.getPed_cancelado().equals("S")) {
                txtResumoPedido.setText("Pedido "+NroPedido+" CANCELADO");
                txtResumoPedido.setTextColor(Color.parseColor("#FFFFFF"));
                txtResumoPedido.setBackgroundColor(Color.parseColor("#FF0101"));
            }

			txtDataPedido.setText("Data: "+Rotinas.formataData(pedidoRecuperado.getPed_dtemissao())+" - OC:"+pedidoRecuperado.getPed_nroordemcompra()+" FLEX: "+pedidoRecuperado.getPed_vlrflex());
            txtNomeCliente.setText(pedidoRecuperado.getPed_nomecliente()+" - ["+CodCliente+"]");
			txtTotalST.setText("Valor da ST: R$ "+Rotinas.formataValor(pedidoRecuperado.getPed_valorst()));
            txtTotalPedido.setText("Total do Pedido: R$ "+Rotinas.formataValor(pedidoRecuperado.getPed_total()));

			// In manual mode the total line also shows the sum of the order's payment rows. For
			// example, rows of 100.00 and 50.00 show 150.00, and the button logic below compares
			// that sum with the order total.
			if (!usaCondPgtoCadastrada) {
				// Recuperando cond pgto manual
				V_pedido_pgtoDAO pedido_pgtoDAO = V_pedido_pgtoDAO.getInstance(getBaseContext());
				List<V_pedido_pgto> pedpgtoNaBase = pedido_pgtoDAO.recuperarTodos("PED_CODIGO = " + NroPedido, "");

				Integer i = 0;
				Integer contador = pedpgtoNaBase.size();
				for (; contador > i; i++) {
					V_pedido_pgto pedpgtoRecuperado = pedpgtoNaBase.get(i);
					totalpgto += pedpgtoRecuperado.getPg_valor();
				}
				txtTotalPedido.setText("Valor do Pedido: R$ " + Rotinas.formataValor(pedidoRecuperado.getPed_total()) + " " +
						"\nValor do Pagamento: R$ " + Rotinas.formataValor(totalpgto));
			}

            txtResumoItens.setText("Itens do Pedido("+pedidoRecuperado.getPed_nroitens()+")");
            txtResumoItens.setTextColor(Color.parseColor("#FFFFFF"));
            txtResumoItens.setBackgroundColor(Color.parseColor("#009900"));

            obs1=pedidoRecuperado.getPed_obs1();
            obs2=pedidoRecuperado.getPed_obs2();
            obs3=pedidoRecuperado.getPed_obs3();

            nroPedidoCliente=pedidoRecuperado.getPed_nropedidocliente();
            ordemCompra=pedidoRecuperado.getPed_nroordemcompra();

            condpgto=pedidoRecuperado.getPed_condpgto();
            // Nothing in montaTela sets condpgtosalva back to false.
            if (condpgto>0)
            {
                condpgtosalva=true;
            }

            totalpedido = pedidoRecuperado.getPed_total();

			valorST = pedidoRecuperado.getPed_valorst();

            pedidoemail=pedidoRecuperado.getPed_emails();

			// The condition button starts hidden and only shows in manual mode, for an editable
			// order with a positive total.
			btnCondPgto.setVisibility(View.GONE);

            // An order with a zero total cannot be closed.
            if (totalpedido>0)
            {
                btnFinalizaPedido.setVisibility(View.VISIBLE);
            }
            else
            {
                btnFinalizaPedido.setVisibility(View.GONE);
            }



			btnSituacaoFinanceira.setVisibility(View.GONE);

            // Read-only orders hide both Novo Item and Finalizar, whatever the checks above
            // decided.
            if (!podeeditar)
            {
                btnNovoItem.setVisibility(View.GONE);
                btnFinalizaPedido.setVisibility(View.GONE);
            }
            else
            {
                // recuperaparametro returns an empty string when the parameter is absent, which
                // leaves the financial button hidden.
                String sincfinanceiro = recuperaparametro("SINCRONIZAFINANCEIRO");
                if (sincfinanceiro.equals("S"))
                    btnSituacaoFinanceira.setVisibility(View.VISIBLE);

				// In manual mode, Finalizar appears only when the sum of the payment rows equals
				// the order total, both rounded to cents.
				if (!usaCondPgtoCadastrada && totalpedido>0) {
					btnCondPgto.setVisibility(View.VISIBLE);
					// For example, a total of 150.00 with payment rows of 100.00 and 50.00 shows
					// Finalizar; with only the 100.00 row, Finalizar stays hidden.
					if (!Rotinas.arredondarValor(totalpgto,2).equals(Rotinas.arredondarValor(totalpedido,2))) {
						btnFinalizaPedido.setVisibility(View.GONE);
					}
					else {
						btnFinalizaPedido.setVisibility(View.VISIBLE);
					}
				}
            }

            // chamando a rotina para listar os itens
            listaItens();

        }else{//caso não encontre os registros

            // Without a matching order there is nothing to draw, so control goes to the main menu.
            Rotinas.chamatela(MenuPrincipal.class, ResumoPedido.this, "Pedido não encontrado", true, null);
        }
    }

	/* Método listaItens()
				Função:Listar os itens já salvos no sqlite na ListView */
	public void listaItens() {

		// recuperando todos os itens
		V_pedido_itensDAO pedido_itensDAO = V_pedido_itensDAO.getInstance(getBaseContext());
		// Rows are ordered by ITE_SEQU; cancelled items are included and marked by their icon.
		List<V_pedido_itens> pedido_itensNaBase = pedido_itensDAO.recuperarTodos("PED_CODIGO = "+NroPedido, "ITE_SEQU");


		final ArrayList<ItemListView> itens = new ArrayList<ItemListView>();

        Integer i =0;
		Integer contador= pedido_itensNaBase.size();

		ParametrosmanuaisDAO parametrosespeciaisDAO = ParametrosmanuaisDAO.getInstance(getBaseContext());
		// LISTAMAXIMO, when present, caps how many items are drawn, and its value must parse as an
		// integer or parseInt throws NumberFormatException. With 30 items and LISTAMAXIMO 20, only
		// the first 20 by sequence appear and a notice is shown.
		List<Parametrosmanuais> peNaBase = parametrosespeciaisDAO.recuperarTodos("PAR_NOME = 'LISTAMAXIMO'", "");
		if(peNaBase.size()>0){
			Parametrosmanuais pe = peNaBase.get(0);
			Integer maximoparametro=Integer.parseInt(pe.getPar_valor());
			if (contador>maximoparametro)
			{
				contador=maximoparametro;
				Rotinas.exibemensagem("Serão exibidos "+maximoparametro+" registros. \nRefine a busca para listar outros registros", getApplicationContext());
			}
		}

        // exibindo registro a registro
		while (contador > i) {
			V_pedido_itens pedido_itemRecuperado = pedido_itensNaBase.get(i);

			int icone = R.drawable.produto;
			// Any nonzero ITE_CANCELADO counts as cancelled.
			if (pedido_itemRecuperado.getIte_cancelado() != 0) {
				icone = R.drawable.produto_cancelado;
			}

            // criando o texto
            String textoItem="";
            textoItem+="ID do item do pedido: "+pedido_itemRecuperado.getIte_sequ();
            textoItem+="\nProduto: "+pedido_itemRecuperado.getIte_prdcodigo()+" - "+pedido_itemRecuperado.getIte_descricao();

			// recuperando a referência do produto
			ProdutosDAO produtosDAO = ProdutosDAO.getInstance(getBaseContext());
			// One product lookup is made per item; the reference line is added only when the
			// trimmed reference is not blank.
			List<Produtos> produtosNaBase = produtosDAO.recuperarTodos("PRD_CODIGO = "+pedido_itemRecuperado.getIte_prdcodigo(), "");
			if(produtosNaBase.size()>0){
				Produtos produtoRecupado = produtosNaBase.get(0);
				if (!produtoRecupado.getPrd_referencia().trim().equals(""))
					textoItem+="\nReferência: "+produtoRecupado.getPrd_referencia().trim();
			}

            textoItem+="\nQuantidade: "+Rotinas.formataValor(pedido_itemRecuperado.getIte_quantidade());
            textoItem+="\nUnitário: R$ "+Rotinas.formataValor(pedido_itemRecuperado.getIte_unitario());
            // The shown discount is the item's own discount plus its accumulated discount; for
            // example, 0.60 and 1.00 show 1.60.
            textoItem+="\nDesconto: R$ "+Rotinas.formataValor(pedido_itemRecuperado.getIte_desconto()+pedido_itemRecuperado.getIte_descontoacumulado());
            textoItem+="\nSubtotal: R$ "+Rotinas.formataValor(pedido_itemRecuperado.getIte_subtotal());

			// Dimensions are printed only when any of largura, altura or marco is positive.
			if (pedido_itemRecuperado.getIte_largura()>0 ||
					pedido_itemRecuperado.getIte_altura()>0 ||
					pedido_itemRecuperado.getIte_marco()>0) {
				textoItem+="\n"+" -Largura:"+pedido_itemRecuperado.getIte_largura()+" -Altura: "+pedido_itemRecuperado.getIte_altura()+" -Marco: "+pedido_itemRecuperado.getIte_marco();
			}

			if (!pedido_itemRecuperado.getIte_observacao().equals("")) {
				textoItem += "\nObservação do Item:" + pedido_itemRecuperado.getIte_observacao();
			}

			// The ST line appears only for items with a positive ST percentage.
			if (pedido_itemRecuperado.getIte_percentualst()>0)
				textoItem+="\nValor ST: R$ "+Rotinas.formataValor(pedido_itemRecuperado.getIte_st());

            // adicionando o item
            itens.add(new ItemListView(textoItem, icone, pedido_itemRecuperado.getId_itepedido()));
            i++;
        }

        // setando o apadatador do list view
        final AdapterListView adapterListView = new AdapterListView(this, itens);
        listView.setAdapter(adapterListView);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setCacheColorHint(0);

        // implementando o clique sobre o item
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});

		// Cancellation is only wired for editable orders; the plain click handler does nothing.
		if (podeeditar) {
			listView.setLongClickable(true);
			listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

					ItemListView item = adapterListView.getItem(position);
					V_pedido_itensDAO peditemDAO = V_pedido_itensDAO.getInstance(getBaseContext());
					// The item is re-read by its ID_ITEPEDIDO, which is stored as the list entry's
					// indice, together with ITE_CANCELADO = 0. Long-pressing an already cancelled
					// item therefore opens no dialog.
					List<V_pedido_itens> peditemNaBase = peditemDAO.recuperarTodos("PED_CODIGO = " + NroPedido + " AND ID_ITEPEDIDO = " + item.getIndice() + " AND ITE_CANCELADO = 0", "");
					if (peditemNaBase.size() > 0) {
						cancelaItem(peditemNaBase.get(0));
					}

					// Returning true consumes the long press, so no regular click follows it.
					return true;
				}
			});
		}
    }

	/* Método InformarCondPgto() */

	public void informarCondPgto()
	{

		// Builds a dialog for picking a registered payment condition and previews its effect on
		// the total. Prosseguir with a real choice stores its code in condpgto and moves on to
		// direcionatelaObservacao. Leaving the placeholder selected reopens this dialog instead.
		LayoutInflater factory = LayoutInflater.from(this);
		View textEntryView = factory.inflate(R.layout.dialog_condpgto, null);

		final Spinner spinnerpgto = (Spinner) textEntryView.findViewById(R.id.spinnercondpgto);
		final TextView textCongPgtoValorPedido =(TextView) textEntryView.findViewById(R.id.textCongPgtoValorPedido);
		final TextView textCongPgtoValorPedidoAtualizado =(TextView) textEntryView.findViewById(R.id.textCongPgtoValorPedidoAtualizado);
		final TextView textCongPgtoAcrescimo = (TextView) textEntryView.findViewById(R.id.textCongPgtoAcrescimo);
		final TextView textCondPgtoDescontotexto = (TextView) textEntryView.findViewById(R.id.textCondPgtoDescontotexto);
		final TextView textCondPgtoDesconto = (TextView) textEntryView.findViewById(R.id.textCondPgtoDesconto);
		final TextView textCongPgtoAcrescimotexto = (TextView) textEntryView.findViewById(R.id.textCongPgtoAcrescimotexto);
		final TextView textCongPgtoST = (TextView) textEntryView.findViewById(R.id.textCongPgtoST);
		final TextView textCongPgtoSTtexto = (TextView) textEntryView.findViewById(R.id.textCongPgtoSTtexto);

		// The ST rows are shown only when the order carries ST.
		textCongPgtoSTtexto.setVisibility(View.GONE);
		textCongPgtoST.setVisibility(View.GONE);
		if (valorST>0)
		{
			textCongPgtoSTtexto.setVisibility(View.VISIBLE);
			textCongPgtoST.setVisibility(View.VISIBLE);
			textCongPgtoST.setText("R$ "+Rotinas.formataValor(valorST));
		}

		textCongPgtoValorPedido.setText("Valor do Pedido: R$ "+Rotinas.formataValor(totalpedido));
		textCongPgtoValorPedido.setTextColor(Color.parseColor("#FFFFFF"));
		textCongPgtoValorPedido.setBackgroundColor(Color.parseColor("#0191FF"));

		textCongPgtoAcrescimotexto.setTextColor(Color.parseColor("#FFFFFF"));
		textCongPgtoAcrescimotexto.setBackgroundColor(Color.parseColor("#FF0101"));

		textCongPgtoAcrescimo.setTextColor(Color.parseColor("#FFFFFF"));
		textCongPgtoAcrescimo.setBackgroundColor(Color.parseColor("#FF0101"));

		textCondPgtoDescontotexto.setTextColor(Color.parseColor("#FFFFFF"));
		textCondPgtoDescontotexto.setBackgroundColor(Color.parseColor("#009900"));

		textCondPgtoDesconto.setTextColor(Color.parseColor("#FFFFFF"));
		textCondPgtoDesconto.setBackgroundColor(Color.parseColor("#009900"));

		textCongPgtoValorPedidoAtualizado.setTextColor(Color.parseColor("#010101"));
		textCongPgtoValorPedidoAtualizado.setBackgroundColor(Color.parseColor("#FDE932"));
		// Before any choice is made, the updated value is the order total plus ST.
		textCongPgtoValorPedidoAtualizado.setText("Valor Atualizado: R$ "+Rotinas.formataValor(totalpedido+valorST));


		// Recuperando condições de pagamento do sqlite
		final ArrayList<ItemListView> itens = new ArrayList<ItemListView>();

		final Cond_pgtoDAO cond_pgtoDAO = Cond_pgtoDAO.getInstance(getBaseContext());
		// Only conditions flagged CPG_MOSTRAR = 1 whose minimum value is strictly below the order
		// total are offered. For example, a condition with a minimum of 500 is not listed for a
		// 500.00 order.
		List<Cond_pgto> cond_pgtos = cond_pgtoDAO.recuperarTodos("CPG_MOSTRAR = 1 AND CPG_VALORMINIMO < "+totalpedido, "");

		Integer contador= cond_pgtos.size(); Integer i =0;
		// Index 0 is a placeholder with indice 0; both handlers treat position 0 as no choice.
		itens.add(new ItemListView("Selecione Condição de Pagamento", R.drawable.pagamento, 0));
		while (contador > i) {
			Cond_pgto condpgtoRecuperado = cond_pgtos.get(i);

			String textopgto = "";
			textopgto += condpgtoRecuperado.getCpg_descricao();
			textopgto += "\nDesconto: "+Rotinas.formataValor(condpgtoRecuperado.getCpg_desconto())+"%";
			textopgto += "\nAcréscimo:"+Rotinas.formataValor(condpgtoRecuperado.getCpg_acrescimo())+"%";

			// adicionando o item
			itens.add(new ItemListView(textopgto,R.drawable.pagamento, condpgtoRecuperado.getCpg_codigo()));
			i++;
		}

		// adaptando dados do spinner no adapterListView		
		final AdapterListView adapterListViewpgto = new AdapterListView(this, itens);
		spinnerpgto.setAdapter(adapterListViewpgto);

		spinnerpgto.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				Double valoracrescimo = 0.0;
				Double valordesconto = 0.0;
				// Starts from the stored ST so the placeholder shows unadjusted values.
				Double valorSTAlterado=valorST;

				if (position>0) {
					ItemListView item = adapterListViewpgto.getItem(position);
					Log.d("LOG", "Spinner Selecionou " + item.getIndice() + "-" + item.getTexto());


					// The condition is re-read by code to get its percentages, since the list text
					// only holds formatted copies.
					Cond_pgto condpgtoRecuperado = cond_pgtoDAO.recuperarTodos("CPG_CODIGO = " + item.getIndice(), "").get(0);
					if (condpgtoRecuperado.getCpg_desconto() > 0) {
						valordesconto = totalpedido * (condpgtoRecuperado.getCpg_desconto() / 100);
					}
					if (condpgtoRecuperado.getCpg_acrescimo() > 0) {
						valoracrescimo = totalpedido * (condpgtoRecuperado.getCpg_acrescimo() / 100);
					}

					// ST is adjusted by the same percentages as the order, as a preview only;
					// nothing is saved here. For example, a total of 200.00 and ST of 20.00 with a
					// 5% discount and no surcharge gives a discount of 10.00, an ST of 19.00, and
					// an updated value of 209.00.
					if (valorSTAlterado>0) {
						valorSTAlterado=Rotinas.arredondarValor(valorSTAlterado+(valorST*(condpgtoRecuperado.getCpg_acrescimo() / 100))-(valorST*(condpgtoRecuperado.getCpg_desconto() / 100)),2);
					}

				}

				textCondPgtoDesconto.setText("R$ "+Rotinas.formataValor(valordesconto));
				textCongPgtoAcrescimo.setText("R$ "+Rotinas.formataValor(valoracrescimo));
				textCongPgtoST.setText("R$ "+Rotinas.formataValor(valorSTAlterado));
				textCongPgtoValorPedidoAtualizado.setText("Valor Atualizado: R$ "+Rotinas.formataValor(totalpedido + valoracrescimo - valordesconto+valorSTAlterado));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				Log.d("LOG", "sei lá, tá aqui...");
			}
		});

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setIcon(R.drawable.dinheiro)
				.setTitle("Condição de Pagamento")
				.setView(textEntryView)
				.setCancelable(false)
				.setPositiveButton("Prosseguir", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// The item is read before the position check; at position 0 it is the
						// placeholder, which is not used.
						ItemListView item = adapterListViewpgto.getItem(spinnerpgto.getSelectedItemPosition());
						if (spinnerpgto.getSelectedItemPosition()>0)
						{
							// condpgto is only held in the field here; it reaches the database in
							// fechamentoPedido.
							condpgto=item.getIndice();
							direcionatelaObservacao();
						}
						else
						{
							// A fresh dialog is opened because this one closes on any button.
							informarCondPgto();
							Rotinas.exibemensagem("Necessário Selecionar Condição de Pagamento.", getApplicationContext());
						}
					}
				})
				.setNegativeButton("Retornar", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				});
		alert.show();



	}

	/* Método direcionatelaObservacao()
				Função:Chamar outra tela para inserir Observações */

	public void direcionatelaObservacao()
	{
		// Edits three observation lines of up to 70 characters and the customer order number and
		// purchase order of up to 15 characters, all pre-filled from the fields. Both buttons copy
		// the upper-cased, limpaTexto-processed input back into the fields and save only the three
		// observations to the order. Only Prosseguir continues to direcionatelaEmail.
		LayoutInflater factory = LayoutInflater.from(this);
		View textEntryView = factory.inflate(R.layout.dialog_pedidoobservacao, null);

		final EditText editTextObs1=(EditText) textEntryView.findViewById(R.id.editTextObs1);
		final EditText editTextObs2=(EditText) textEntryView.findViewById(R.id.editTextObs2);
		final EditText editTextObs3=(EditText) textEntryView.findViewById(R.id.editTextObs3);

		final TextView textViewLabelObservacao=(TextView) textEntryView.findViewById(R.id.textViewLabelObservacao);

		final EditText editTextNroPedidoCliente=(EditText) textEntryView.findViewById(R.id.editTextNroPedidoCliente);
		final EditText editTextOrdemCompra=(EditText) textEntryView.findViewById(R.id.editTextOrdemCompra);

		textViewLabelObservacao.setText("Informar Observações");
		int maxLength = 70;
		// One filter array is shared by the three observation fields; a new array is built for the
		// 15-character fields.
		InputFilter[] fArray = new InputFilter[1];
		fArray[0] = new InputFilter.LengthFilter(maxLength);
		editTextObs1.setFilters(fArray);
		editTextObs2.setFilters(fArray);
		editTextObs3.setFilters(fArray);

		editTextObs1.setText(obs1);
		editTextObs2.setText(obs2);
		editTextObs3.setText(obs3);

		maxLength = 15;
		fArray = new InputFilter[1];
		fArray[0] = new InputFilter.LengthFilter(maxLength);
		editTextNroPedidoCliente.setFilters(fArray);
		editTextOrdemCompra.setFilters(fArray);

		editTextNroPedidoCliente.setText(nroPedidoCliente);
		editTextOrdemCompra.setText(ordemCompra);


		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setIcon(R.drawable.info)
				.setTitle("Observações")
				.setView(textEntryView)
				.setCancelable(false)
				.setPositiveButton("Prosseguir", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Upper-casing uses the device's default locale.
						obs1 = Rotinas.limpaTexto(("" + editTextObs1.getText()).toUpperCase(Locale.getDefault()));
						obs2 = Rotinas.limpaTexto(("" + editTextObs2.getText()).toUpperCase(Locale.getDefault()));
						obs3= Rotinas.limpaTexto(("" + editTextObs3.getText()).toUpperCase(Locale.getDefault()));

						// nroPedidoCliente and ordemCompra are kept in the fields only;
						// fechamentoPedido saves them.
						nroPedidoCliente = Rotinas.limpaTexto(("" + editTextNroPedidoCliente.getText()).toUpperCase(Locale.getDefault()));
						ordemCompra= Rotinas.limpaTexto(("" + editTextOrdemCompra.getText()).toUpperCase(Locale.getDefault()));

						V_pedidosDAO pedidosDAO = V_pedidosDAO.getInstance(getBaseContext());
						// The order row must still exist, or get(0) on the empty list throws
						// IndexOutOfBoundsException.
						V_pedidos pedidoRecuperado = pedidosDAO.recuperarTodos("PED_CODIGO = " + NroPedido, "").get(0);

						pedidoRecuperado.setPed_obs1(obs1);
						pedidoRecuperado.setPed_obs2(obs2);
						pedidoRecuperado.setPed_obs3(obs3);

						pedidosDAO.salvar(pedidoRecuperado);

						direcionatelaEmail();
					}
				})
				.setNegativeButton("Retornar", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Retornar also keeps and saves the edits, so reopening the dialog shows
						// them.
						obs1 = Rotinas.limpaTexto(("" + editTextObs1.getText()).toUpperCase(Locale.getDefault()));
						obs2 = Rotinas.limpaTexto(("" + editTextObs2.getText()).toUpperCase(Locale.getDefault()));
						obs3= Rotinas.limpaTexto(("" + editTextObs3.getText()).toUpperCase(Locale.getDefault()));

						nroPedidoCliente = Rotinas.limpaTexto(("" + editTextNroPedidoCliente.getText()).toUpperCase(Locale.getDefault()));
						ordemCompra = Rotinas.limpaTexto(("" + editTextOrdemCompra.getText()).toUpperCase(Locale.getDefault()));

						V_pedidosDAO pedidosDAO = V_pedidosDAO.getInstance(getBaseContext());
						V_pedidos pedidoRecuperado = pedidosDAO.recuperarTodos("PED_CODIGO = " + NroPedido, "").get(0);

						pedidoRecuperado.setPed_obs1(obs1);
						pedidoRecuperado.setPed_obs2(obs2);
						pedidoRecuperado.setPed_obs3(obs3);

						pedidosDAO.salvar(pedidoRecuperado);
					}
				});
		alert.show();
	}

    /* Método direcionatelaEmail()
            Função:Chamar outra tela para inserir o Email */

    public void direcionatelaEmail()
    {
        // Asks for the e-mail address, up to 200 characters, and whether to send the order by
        // e-mail; the checkbox starts checked every time the dialog opens. Prosseguir stores both
        // values in fields and opens fechamentoPedido, while Retornar keeps only the typed
        // address.
        LayoutInflater factory = LayoutInflater.from(this);
        View textEntryView = factory.inflate(R.layout.dialog_pedidoemail, null);

        final EditText editTextEmail=(EditText) textEntryView.findViewById(R.id.editTextEmail);

		final CheckBox check_enviapedidoemail =(CheckBox) textEntryView.findViewById(R.id.check_enviapedidoemail);

		check_enviapedidoemail.setChecked(true);

        editTextEmail.setText(pedidoemail);

		int maxLength=200;
		InputFilter[] fArray =new InputFilter[1];
		fArray[0] = new InputFilter.LengthFilter(maxLength);
		editTextEmail.setFilters(fArray);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setIcon(R.drawable.email)
                .setTitle("Enviar pedido por email")
                .setView(textEntryView)
                .setCancelable(false)
                .setPositiveButton("Prosseguir", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
						// enviapedidoemail follows the send-by-email box on each confirmation.
						if (check_enviapedidoemail.isChecked())
							enviapedidoemail="S";
						else
							enviapedidoemail="N";
                        // The address goes through limpaTexto but is not upper-cased, unlike the
                        // observation fields.
                        pedidoemail=Rotinas.limpaTexto(editTextEmail.getText().toString());
                        fechamentoPedido();
                    }
                })
                .setNegativeButton("Retornar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Nothing is written to the database here.
                        pedidoemail=Rotinas.limpaTexto(editTextEmail.getText().toString());
                    }
                });
        alert.show();
    }

	/* Método fechamentoPedido()
	Função:Efetuar a gravação de todas as informações no banco de dados */
	public void fechamentoPedido()
	{
		// Final confirmation step. On Confirmar it writes all collected fields to the order. With
		// registered conditions it also recalculates each item and regenerates the installments,
		// then returns to ListaPedidos.
		LayoutInflater factory = LayoutInflater.from(this);
		View textEntryView = factory.inflate(R.layout.dialog_fechamentopedido, null);


		int maxLength=200;
		InputFilter[] fArray =new InputFilter[1];
		fArray[0] = new InputFilter.LengthFilter(maxLength);

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setIcon(R.drawable.email)
				.setTitle("Confirmação do Fechamento do Pedido")
				.setView(textEntryView)
				.setCancelable(false)
				.setPositiveButton("Confirmar", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						V_pedidosDAO pedidosDAO = V_pedidosDAO.getInstance(getBaseContext());
						List<V_pedidos> pedidoNaBase = pedidosDAO.recuperarTodos("PED_CODIGO = "+NroPedido, "");
						// The order row must still exist, or get(0) throws.
						V_pedidos pedidoRecuperado = pedidoNaBase.get(0);

						pedidoRecuperado.setPed_obs1(obs1);
						pedidoRecuperado.setPed_obs2(obs2);
						pedidoRecuperado.setPed_obs3(obs3);

						pedidoRecuperado.setPed_condpgto(condpgto);

						pedidoRecuperado.setPed_emails(pedidoemail);
						pedidoRecuperado.setPed_enviaemail(enviapedidoemail);

						pedidoRecuperado.setPed_nroordemcompra(ordemCompra);
						pedidoRecuperado.setPed_nropedidocliente(nroPedidoCliente);
						// Closing clears Ped_orcamento, so montaTela no longer shows a billing
						// order suffix.
						pedidoRecuperado.setPed_orcamento(0);

						pedidosDAO.salvar(pedidoRecuperado);

						/********************* Parcelamento do Título **************************************/

						// se usar condição de pagamento cadastrada no desktop

						if (usaCondPgtoCadastrada) {

							// Recuperando a condição escolhida
							Cond_pgtoDAO cond_pgtoDAO = Cond_pgtoDAO.getInstance(getBaseContext());
							// condpgto here is either the choice from informarCondPgto or the code
							// already stored on the order.
							Cond_pgto condpgtoRecuperada = cond_pgtoDAO.recuperarTodos("CPG_CODIGO = " + condpgto, "").get(0);

							// salvando dados em variaveis locais
							Integer cpg_qtparcelas = condpgtoRecuperada.getCpg_qtparcelas();
							Double cpg_percentualdesconto = condpgtoRecuperada.getCpg_desconto();
							Double cpg_percentualacrescimo = condpgtoRecuperada.getCpg_acrescimo();

							// zerando campo
							Double totalPgto = 0.0;

							// recuperando itens do  pedido para atualizar acréscimos e descontos
							V_pedido_itensDAO pedido_itensDAO = V_pedido_itensDAO.getInstance(getBaseContext());
							// All items are rewritten, cancelled ones included.
							List<V_pedido_itens> pedidos_itensNaBase = pedido_itensDAO.recuperarTodos("PED_CODIGO = " + NroPedido, "");

							// rodando registro a registro
							Integer i = 0;
							Integer contador = pedidos_itensNaBase.size();
							Integer contadoritens = 0;
							for (; i < contador; i++) {

								V_pedido_itens pediteRecuperado = pedidos_itensNaBase.get(i);
								contadoritens += 1;

								// For example, unit 10.00 times quantity 3 gives 30.00, a 5%
								// surcharge gives 1.50, and a 2% discount gives 0.60. With an
								// accumulated discount of 1.00, the new subtotal is 30.00 + 1.50 -
								// 0.60 - 1.00 = 29.90.
								if (pediteRecuperado.getIte_cancelado() == 0) {
									// total do produto
									Double subtotal = Rotinas.arredondarValor(pediteRecuperado.getIte_unitario() * pediteRecuperado.getIte_quantidade(), 2);

									// calculando acréscimo
									Double ite_acrescimo = Rotinas.arredondarValor((subtotal * cpg_percentualacrescimo / 100), 2);

									// calculando desconto
									Double ite_desconto = Rotinas.arredondarValor((subtotal * cpg_percentualdesconto / 100), 2);

									// atualizando o subtotal
									subtotal = Rotinas.arredondarValor((subtotal + ite_acrescimo - ite_desconto - pediteRecuperado.getIte_descontoacumulado()), 2);

									// atualizando o registro
									pediteRecuperado.setIte_desconto(ite_desconto);
									pediteRecuperado.setIte_acrescimo(ite_acrescimo);
									pediteRecuperado.setIte_subtotal(subtotal);

									// ST is the new subtotal times the item's stored ST percentage
									// value, and it is added to the amount that gets split into
									// installments.
									Double ite_ST = Rotinas.arredondarValor((subtotal * pediteRecuperado.getIte_percentualst()), 2);
									pediteRecuperado.setIte_st(ite_ST);

									totalPgto += subtotal + ite_ST;
								} else {

									// Cancelled items are zeroed, so any later read of the row
									// finds no value on it.
									pediteRecuperado.setIte_subtotal(0.0);
									pediteRecuperado.setIte_desconto(0.0);
									pediteRecuperado.setIte_acrescimo(0.0);
									pediteRecuperado.setIte_descontoacumulado(0.0);

									pediteRecuperado.setIte_percentualst(0.0);
									pediteRecuperado.setIte_st(0.0);

								}
								pedido_itensDAO.salvar(pediteRecuperado);
							}

							Log.d("LOG", "Atualizou os valores...");

							// Totals are rebuilt from the items just saved. This also deletes the
							// order's payment rows, so the installments must be generated after
							// this call.
							atualizaValoresPedido(NroPedido);

							/** Inclusão do lançamento do título ****/

							// zerando variaveis utilizadas
							i = 0;
							V_pedido_pgtoDAO pedpgtoDAO = V_pedido_pgtoDAO.getInstance(getBaseContext());
							// Existing payment rows are cleared so the installments below replace
							// them. With cpg_qtparcelas at 0, the loop writes no rows.
							pedpgtoDAO.deletarTodos(" WHERE PED_CODIGO = " + NroPedido);

							Integer nroDias = 0;
							Double valorParcela = 0.0;

							// gerando as parcelas
							for (; i < cpg_qtparcelas; i++) {

								// Primeiro vencimento
								if (i == 0) {
									// Due days add up: the first installment uses the first due
									// day count, and each later one adds the interval. For
									// example, 30 and 30 give 30, 60 and 90.
									nroDias = condpgtoRecuperada.getCpg_primeirovencto();
								} else {
									nroDias += condpgtoRecuperada.getCpg_intervalo();
								}  // fim do if principal


								// verificando é o último vencimento (desconsidera os centavos nos
								// demais vencimentos para fazer a diferença no último
								if ((i + 1) == cpg_qtparcelas) {
									// The last installment takes whatever totalPgto is left, so
									// rounding leftovers land there.
									valorParcela = totalPgto;
								} else {
									// Each earlier installment is the remaining amount divided by
									// the number of installments left; for example, 100.00 over 3
									// makes the first one 33.33.
									valorParcela = Rotinas.arredondarValor((totalPgto / (cpg_qtparcelas - i)), 2);
								}

								// atualizando valor restante
								totalPgto -= valorParcela;

								// criando registro
								V_pedido_pgto pedpgto = new V_pedido_pgto(getContador("PGTOORCAMENTO"), NroPedido, (i + 1), nroDias, valorParcela, "N", 0, "");

								// salvando registro
								pedpgtoDAO.salvar(pedpgto);

							}
						}

						// Both payment modes end here, returning to ListaPedidos with Tipo and a
						// success message.
						Bundle parametros = new Bundle();
						parametros.putString("Tipo", tipo);

						Rotinas.chamatela(ListaPedidos.class, ResumoPedido.this, "Pedido "+ NroPedido+" finalizado com sucesso", true, parametros);
					}
				})
				.setNegativeButton("Retornar", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				});
		alert.show();



	}

	/*Método  atualizaValoresPedido()
				Função: Recalcular os totais do pedido a partir dos itens
						não cancelados e gravá-los no SQLite*/
	public void atualizaValoresPedido(Integer nropedido) {

		// Sums run over non-cancelled items only: ST, item subtotals, and flex as (unit minus
		// table price) times quantity, each running sum passed through arredondarValor with 2. For
		// example, unit 12.00, table price 10.00 and quantity 3 add 6.00 to flex.
		Double valorFlex = 0.0;
		Double valorTotalST=0.0;
		Double valorTotalPedido=0.0;

		// recuperando todos os itens
		V_pedido_itensDAO pedido_itensDAO = V_pedido_itensDAO.getInstance(getBaseContext());
		List<V_pedido_itens> pedidos_itensNaBase = pedido_itensDAO.recuperarTodos("PED_CODIGO = "+nropedido, "");

		// zerando variaveis de apoio a iteração
		Integer i =0;
		Integer contador= pedidos_itensNaBase.size();
		Integer contadoritens=0;

		// percorrendo registro a registro para gerar valores totais
		while (contador > i) {
			V_pedido_itens pedido_itemRecuperado = pedidos_itensNaBase.get(i);
			if (pedido_itemRecuperado.getIte_cancelado()==0) {

				valorTotalST = Rotinas.arredondarValor((valorTotalST + pedido_itemRecuperado.getIte_st()),2);

				valorFlex = Rotinas.arredondarValor((valorFlex + ((pedido_itemRecuperado.getIte_unitario() * pedido_itemRecuperado.getIte_quantidade()) - (pedido_itemRecuperado.getIte_precotabela() * pedido_itemRecuperado.getIte_quantidade()))), 2);

				valorTotalPedido = Rotinas.arredondarValor((valorTotalPedido + pedido_itemRecuperado.getIte_subtotal()),2);

				contadoritens += 1;
			}
			i++;
		}
		SQLiteDatabase banco = openOrCreateDatabase("Digiadmmobilevendas", MODE_PRIVATE, null);
		// PED_NROITENS counts only non-cancelled items. Flex is multiplied by PED_TEMFLEX inside
		// the SQL, so an order with PED_TEMFLEX 0 stores 0.
		banco.execSQL("UPDATE V_PEDIDOS SET PED_NROITENS = "+contadoritens+", PED_TOTAL = "+valorTotalPedido+", PED_VALORST =  "+valorTotalST+",PED_VLRFLEX =  ("+valorFlex+"*PED_TEMFLEX) WHERE PED_CODIGO = "+nropedido);
		// Every recalculation drops the order's payment rows, so callers that need installments
		// must create them afterwards, as fechamentoPedido does.
		banco.execSQL("DELETE FROM V_PEDIDO_PGTO WHERE PED_CODIGO = "+nropedido);
		banco.close();

	}

	/* Método getContador()
				Função:Chamar ContadoresDAO.java para obter dados do sqlite para os contadores */

	public Integer getContador(String nomecontador) {
		// Returns the stored counter plus 1, or 1 when no row named nomecontador exists, and saves
		// the returned value under that name. For example, a stored 41 yields 42 and 42 is saved.
		// fechamentoPedido calls it once per installment for the first V_pedido_pgto constructor
		// argument.
		Integer retorno=1;

		ContadoresDAO contadoresDAO = ContadoresDAO.getInstance(getBaseContext());
		List<Contadores> contadoresNaBase = contadoresDAO.recuperarTodos("con_nome = '"+nomecontador+"'", "");

		if(contadoresNaBase.size()>0) {
			Contadores contador = contadoresNaBase.get(0);
			retorno = contador.getCon_contador() + 1;
		}

		Contadores contador = new Contadores(nomecontador, retorno);
		contadoresDAO.salvar(contador);

		return retorno;
	}

	/*Método  recuperaparametro(String nomeparametro)
				Função: Chamar ParametrosmanuaisDAO.java para recuperar dados de
				especificos do sqlite */

	public String recuperaparametro(String nomeparametro) {

		// Returns the value of the first Parametrosmanuais row whose PAR_NOME matches, or an empty
		// string when there is none, so callers can compare the result without a null check.
		String retorno="";
		ParametrosmanuaisDAO parametrosespeciaisDAO = ParametrosmanuaisDAO.getInstance(getBaseContext());
		List<Parametrosmanuais> peNaBase = parametrosespeciaisDAO.recuperarTodos("PAR_NOME = '"+nomeparametro+"'", "");
		if(peNaBase.size()>0) {
			Parametrosmanuais pe = peNaBase.get(0);
			retorno = pe.getPar_valor();

		}
		return retorno;

	}


}
