/*
 * Product search and order-item entry for the sales app. A dialog asks for a search term, and a
 * SQL filter is built over the local product table. Matches are listed with a price taken from the
 * device's or the default price list (or a promotion), plus optional stock figures. Tapping a
 * result opens either a price-list chooser that forwards to RegistraItem, or, when an order number
 * was passed in, an in-place dialog that checks price, quantity and stock, saves a V_pedido_itens
 * row and recomputes the order totals. Fields such as NroPedido, FilialPedido and the measure
 * values are shared by these dialogs and their callbacks, so onCreate sets the order data before
 * the first search runs.
 */
package br.inf.nedel.digiadmvendas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import br.inf.nedel.digiadmvendas.dados.Cidades;
import br.inf.nedel.digiadmvendas.dados.CidadesDAO;
import br.inf.nedel.digiadmvendas.dados.Cli_for;
import br.inf.nedel.digiadmvendas.dados.Cli_forDAO;
import br.inf.nedel.digiadmvendas.dados.Contadores;
import br.inf.nedel.digiadmvendas.dados.ContadoresDAO;
import br.inf.nedel.digiadmvendas.dados.Filiais;
import br.inf.nedel.digiadmvendas.dados.FiliaisDAO;
import br.inf.nedel.digiadmvendas.dados.Icms;
import br.inf.nedel.digiadmvendas.dados.IcmsDAO;
import br.inf.nedel.digiadmvendas.dados.Lista_preco;
import br.inf.nedel.digiadmvendas.dados.Lista_precoDAO;
import br.inf.nedel.digiadmvendas.dados.Ncm;
import br.inf.nedel.digiadmvendas.dados.NcmDAO;
import br.inf.nedel.digiadmvendas.dados.Parametrosmanuais;
import br.inf.nedel.digiadmvendas.dados.ParametrosmanuaisDAO;
import br.inf.nedel.digiadmvendas.dados.Prod_listapreco;
import br.inf.nedel.digiadmvendas.dados.Prod_listaprecoDAO;
import br.inf.nedel.digiadmvendas.dados.Produtos;
import br.inf.nedel.digiadmvendas.dados.ProdutosDAO;
import br.inf.nedel.digiadmvendas.dados.Saldos;
import br.inf.nedel.digiadmvendas.dados.SaldosDAO;
import br.inf.nedel.digiadmvendas.dados.Subgrupo;
import br.inf.nedel.digiadmvendas.dados.SubgrupoDAO;
import br.inf.nedel.digiadmvendas.dados.Unidades;
import br.inf.nedel.digiadmvendas.dados.UnidadesDAO;
import br.inf.nedel.digiadmvendas.dados.V_computadores_liberados;
import br.inf.nedel.digiadmvendas.dados.V_computadores_liberadosDAO;
import br.inf.nedel.digiadmvendas.dados.V_estoquevendido;
import br.inf.nedel.digiadmvendas.dados.V_estoquevendidoDAO;
import br.inf.nedel.digiadmvendas.dados.V_parametrosvendas;
import br.inf.nedel.digiadmvendas.dados.V_parametrosvendasDAO;
import br.inf.nedel.digiadmvendas.dados.V_pedido_itens;
import br.inf.nedel.digiadmvendas.dados.V_pedido_itensDAO;
import br.inf.nedel.digiadmvendas.dados.V_pedidos;
import br.inf.nedel.digiadmvendas.dados.V_pedidosDAO;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * NroPedido comes from the launching intent. Zero means prices and stock can only be browsed. A
 * positive value ties every item added here to that order.
 */
public class PesquisaProduto extends Activity {

	/**
	 * Rows of the latest result list, replaced on each doMontaListaProdutos call.
	 */
	private ArrayList<ItemListView> itens; // a lista de itens
	private ListView listView;
	private AdapterListView adapterListView;
	/**
	 * Last search term, trimmed and uppercased, so the search dialog reopens prefilled with it.
	 */
	private String conteudoPesquisa = "";
	/**
	 * Position chosen in the search spinner (0 description, 1 reference, 2 barcode, 3 code). The
	 * price-list confirm handler also writes its spinner position here, and pesquisaProduto sets
	 * it again from its own spinner before each search.
	 */
	private Integer camposelecionado = 0;
	private Integer NroPedido = 0;
	/**
	 * Branch of the current order, used in every stock query; it stays 0 when there is no order.
	 */
	private Integer FilialPedido = 0;
	/**
	 * URL prefix read from LINKIMAGEM; mostraImagemProduto appends the product code to it. When
	 * empty, no web-image long press is installed.
	 */
	private String linkimagemproduto = "";
	/**
	 * When true, description and reference searches match the term anywhere; when false, only as a
	 * prefix.
	 */
	private boolean pesquisacontem = false;
	/**
	 * Kept as a field so the price-list confirm callback can read the item at the chosen spinner
	 * position.
	 */
	private AdapterListView adapterListViewListaPreco;
	/**
	 * largura, altura, marco and observacaoitem are filled by informaMedidas and read when an item
	 * is saved; registraProduto resets them each time it opens.
	 */
	private Double largura = 0.0;
	private Double altura = 0.0;
	private Double marco = 0.0;
	private String observacaoitem = "";
	/**
	 * Registration dialog returned by show(), kept so the confirm button can dismiss it after a
	 * successful save; each registraProduto call replaces it.
	 */
	private AlertDialog Xdialog = null;

	/**
	 * Sets up the screen, reads the order number, loads the image link, resolves the order's
	 * branch, and then opens the search dialog straight away; the button reopens that same dialog
	 * later.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_informarproduto);

		listView = (ListView) findViewById(R.id.listProdutos);
		Button btnPesquisar = (Button) findViewById(R.id.btnPequisarProdutos);

		this.setTitle("["+getTitle() + "]-Informar Produto");

		Intent intent = getIntent();
		Bundle params = intent.getExtras();

		// getInt returns 0 for a missing key, so an extras bundle without NroPedido also leaves
		// browsing mode on.
		if (!params.isEmpty()) {
			NroPedido = params.getInt("NroPedido");
		}
		
		linkimagemproduto = recuperaparametro("LINKIMAGEM");
		
		// The branch is taken from the first V_pedidos row with this code, so the order must
		// already exist in the local database.
		if(NroPedido!=0){
			V_pedidosDAO pedidosDAO = V_pedidosDAO.getInstance(getBaseContext());
			List<V_pedidos> pedidosNaBase = pedidosDAO.recuperarTodos("PED_CODIGO = "+NroPedido,"");
			V_pedidos pedidoRecuperado = pedidosNaBase.get(0);
			FilialPedido = pedidoRecuperado.getPed_filial();
		}
		
		
		pesquisaProduto();

		btnPesquisar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pesquisaProduto();
			}
		});

	}

	/**
	 * With no order, goes back to the main menu. With an order, reopens its ResumoPedido summary
	 * with Tipo "A" and editing allowed, instead of simply finishing this screen.
	 */
	public void onBackPressed() {
		if(NroPedido==0){
			Rotinas.chamatela(MenuPrincipal.class, this, "", true, null);
		}else{
			Bundle parametros = new Bundle();

			// Parâmetros
			parametros.putInt("NroPedido",   NroPedido);
			parametros.putString("Tipo",     "A");
			parametros.putBoolean("PodeEditar", true);

			Rotinas.chamatela(ResumoPedido.class, this, "", true, parametros);
		}
	}

	/**
	 * Shows the search dialog. On confirm, it stores the chosen field, the match mode and the
	 * uppercased term, then rebuilds the list. Cancelling leaves the current list untouched.
	 */
	public void pesquisaProduto() {
		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(R.layout.dialog_pesquisa, null);

		final EditText textoPesquisa = (EditText) textEntryView.findViewById(R.id.textoPesquisa);
		final CheckBox chPesquisaContem = (CheckBox) textEntryView.findViewById(R.id.chPesquisaContem);

		textoPesquisa.setText(conteudoPesquisa.trim());
		final Spinner spinner1 = (Spinner) textEntryView.findViewById(R.id.spinner1);

		// Criando os itens que serão usados para preencher o Spinner
		ArrayList<ItemListView> itens = new ArrayList<ItemListView>();

		// Positions here are the case values of the switch in doMontaListaProdutos, so the order
		// of these four entries must match it; the third argument repeats the position.
		itens.add(new ItemListView("Descrição",				0, 0));
		itens.add(new ItemListView("Referência",			0, 1));
		itens.add(new ItemListView("Código de Barras",		0, 2));
		itens.add(new ItemListView("Código", 				0, 3));

		adapterListView = new AdapterListView(this, itens);
		spinner1.setAdapter(adapterListView);

		// Restores the last field and match mode saved by the confirm handler below, so each
		// search starts with the previous choices.
		SharedPreferences settings = getSharedPreferences("PreferencesDigiadmVendas", MODE_PRIVATE);
		spinner1.setSelection(settings.getInt("FiltroPesquisaProduto", 0));
		chPesquisaContem.setChecked(settings.getBoolean("ContemPesquisaProduto", false));

		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setIcon(R.drawable.find)
		.setTitle("Pesquisar Produto")
		.setView(textEntryView)
		.setCancelable(false)
		.setPositiveButton("Pesquisar",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Both choices go into the fields that doMontaListaProdutos reads and into the
				// preferences that the next dialog restores.
				camposelecionado = spinner1.getSelectedItemPosition();
				pesquisacontem = chPesquisaContem.isChecked();

				// Recupera as preferências
				SharedPreferences settings = getSharedPreferences("PreferencesDigiadmVendas", MODE_PRIVATE);

				// Cria um editor para as preferências
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt("FiltroPesquisaProduto", camposelecionado);
				editor.putBoolean("ContemPesquisaProduto", chPesquisaContem.isChecked());

				// Salva as preferências
				editor.commit();

				// The term is trimmed and uppercased before the list is built;
				// doMontaListaProdutos uppercases it again.
				conteudoPesquisa = textoPesquisa.getText().toString().trim().toUpperCase(Locale.getDefault());

				doMontaListaProdutos();
			}
		})
		.setNegativeButton("Retornar", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

			}
		});
		alert.show();

		// Focus is requested after show() so the keyboard targets the term field.
		textoPesquisa.setFocusableInTouchMode(true);
		textoPesquisa.requestFocus();

	}
	
	/**
	 * Lists the prices of one product. The first entry, "VENDA CONSUMIDOR", carries the base
	 * PRD_VENDA price with index 0. Each later entry is a Prod_listapreco row for the product,
	 * carrying its list code as index and LST_VENDA as price. Index 0 therefore stands for the
	 * base price when the commission is picked on confirm.
	 */
	public void selecionarLista(Integer coditem) {
		final Integer codproduto = coditem;
		
		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(R.layout.dialog_listapreco, null);

		final Spinner spinnerListapreco = (Spinner) textEntryView.findViewById(
				R.id.spinnerListapreco);
		
		final TextView txtinfoProduto = (TextView) textEntryView.findViewById(R.id.txtinfoProduto);
		
		ProdutosDAO produtosDAO = ProdutosDAO.getInstance(getBaseContext());
		
		List<Produtos> prodNaBase = produtosDAO.recuperarTodos("PRD_CODIGO = "+coditem,"");

		// The code comes from a row of the result list, so the product is expected to exist;
		// get(0) throws otherwise.
		Produtos prdRecuperado = prodNaBase.get(0);

		ArrayList<ItemListView> itensListapreco = new ArrayList<ItemListView>();

		txtinfoProduto.setText(prdRecuperado.getPrd_descricao());
		String textoitem = "";
		textoitem = textoitem + "VENDA CONSUMIDOR"; 
		Double valoritem = prdRecuperado.getPrd_venda();
		textoitem = textoitem + "\nPreço: R$ " + Rotinas.formataValor(valoritem); 

		int icone = R.drawable.produto;
		itensListapreco.add(
				new ItemListView(textoitem,		icone, 0,valoritem));
		
		Prod_listaprecoDAO prodlista = Prod_listaprecoDAO.getInstance(getBaseContext());
		List<Prod_listapreco> prodlistaNaBase = prodlista.recuperarTodos("LST_PRODUTO = "+coditem,"");
		Integer i = 0;

		Integer contador = prodlistaNaBase.size();

		while (contador > i) {
			Prod_listapreco prodlistaRecuperado = prodlistaNaBase.get(i);
			textoitem = "";
			textoitem = textoitem + "Lista: " + prodlistaRecuperado.getLst_codigo();

			Lista_precoDAO lstprecoDAO = Lista_precoDAO.getInstance(getBaseContext());
			List<Lista_preco> listaNaBase = lstprecoDAO.recuperarTodos("LST_CODIGO = "+prodlistaRecuperado.getLst_codigo(),"");
			
			// A list code with no Lista_preco row still appears, showing only its code without a
			// description.
			if (listaNaBase.size() > 0) {

				Lista_preco lstRecuperado = listaNaBase.get(0);
				textoitem = textoitem + " - " +lstRecuperado.getLst_descricao();
					
			}

			valoritem = prodlistaRecuperado.getLst_venda();
			textoitem = textoitem + "\nPreço: R$ " + Rotinas.formataValor(valoritem); 
			
			itensListapreco.add(
					new ItemListView(textoitem,		icone, prodlistaRecuperado.getLst_codigo(),valoritem));
			
			i = i + 1;
		}

		
		adapterListViewListaPreco = new AdapterListView(this, itensListapreco);
		spinnerListapreco.setAdapter(adapterListViewListaPreco);

		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setIcon(R.drawable.find)
		.setTitle("Seleção da Lista de Preços")
		.setView(textEntryView)
		.setCancelable(false);
		
		// Without an order there is no confirm button, so the dialog only displays prices.
		if(NroPedido>0){
			alert.setPositiveButton("Confirmar",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						camposelecionado = spinnerListapreco.getSelectedItemPosition();
						
						// Adapter positions follow the order entries were added: 0 is the base
						// price, then the lists in query order.
						ItemListView item = adapterListViewListaPreco.getItem(camposelecionado);
						
						Bundle parametros = new Bundle();

						parametros.putInt("NroPedido", 		NroPedido);
						parametros.putInt("CodProduto", 	codproduto);
						parametros.putDouble("PrecoUnitario", 	item.getValor());
						Log.d("TAG","Lista: "+item.getIndice()+" - cod produto:"+String.valueOf(codproduto));
						
						Double comissaotabela = 0.0;
						
						// Base price uses the COMISSAOPADRAO parameter with a decimal comma turned
						// into a point, e.g. "2,5" becomes 2.5; an empty parameter leaves 0.0. Any
						// other entry uses the list's LST_COMISSAO, or 0.0 when that list row is
						// missing.
						if(item.getIndice()==0){
							String comissaopadrao = recuperaparametro("COMISSAOPADRAO").replace(",", ".");
							if(!comissaopadrao.equals("")){
								comissaotabela = Double.parseDouble(comissaopadrao);
							}	
						}else{
							Lista_precoDAO lstprecoDAO = Lista_precoDAO.getInstance(getBaseContext());
							List<Lista_preco> listaNaBase = lstprecoDAO.recuperarTodos("LST_CODIGO = "+item.getIndice(),"");
							
							if (listaNaBase.size() > 0) {

								Lista_preco lstRecuperado = listaNaBase.get(0);
								
								comissaotabela = lstRecuperado.getLst_comissao();
								
							}
							
						}

						parametros.putDouble("ComissaoTabela", comissaotabela);

						// This path hands off to the RegistraItem screen with price and
						// commission, and does not go through registraProduto.
						Rotinas.chamatela(RegistraItem.class, PesquisaProduto.this, "", true, parametros);
					}
				});
		}
		alert.setNegativeButton("Retornar", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

			}
		});
		alert.show();

	}


	/**
	 * Builds the SQL filter from the search state, picks the price list, fetches at most
	 * LISTAMAXIMO products ordered by description, and builds each row's text, icon and price. It
	 * then installs the tap and long-press handlers. An invalid code search reopens the search
	 * dialog instead.
	 */
	public void doMontaListaProdutos() {

		itens = new ArrayList<ItemListView>();

		Boolean problemacomfiltragem = false;

		conteudoPesquisa = conteudoPesquisa.toUpperCase(Locale.getDefault());

		ProdutosDAO produtosDAO = ProdutosDAO.getInstance(getBaseContext());

		// Base condition kept on every search; all later conditions are joined to it with AND.
		String filtro 			= 	" PRD_ATIVO = '0' AND PRD_TIPO in('00','04') ";

		Boolean mostraestoque = false;
		
		// An empty term adds no field condition, so every product passing the base filter is
		// listed, up to the maximum.
		if(!conteudoPesquisa.trim().equals("")){

			switch (camposelecionado) {
			case 0: 	/* por descrição */
				if(pesquisacontem){
					// Single quotes are doubled so the term stays one SQL literal: D'AGUA becomes
					// 'D''AGUA%'. Prefix mode gives LIKE 'PARAF%' and contains mode gives LIKE
					// '%PARAF%'.
					filtro = filtro + " AND PRD_DESCRICAO LIKE " + "'%" + conteudoPesquisa.trim().replace("'", "''") +"%' ";
				}else{
					filtro = filtro + " AND PRD_DESCRICAO LIKE " + "'" + conteudoPesquisa.trim().replace("'", "''") +"%' ";
				}
				break;
			case 1: 	/* por Referência */
				if(pesquisacontem){
					filtro = filtro + " AND PRD_REFERENCIA LIKE " + "'%" + conteudoPesquisa.trim().replace("'", "''") +"%' ";
				}else{
					filtro = filtro + " AND PRD_REFERENCIA LIKE " + "'" + conteudoPesquisa.trim().replace("'", "''") +"%' ";
				}
				break;
			case 2:		/* por Código de Barras */
				if(pesquisacontem){
					// Barcode patterns get no trailing %. Prefix mode, LIKE '789', therefore
					// matches only the exact barcode, and contains mode, LIKE '%789', matches
					// barcodes ending with the term.
					filtro = filtro + " AND PRD_BARRA LIKE " + "'%" + conteudoPesquisa.trim().replace("'", "''")+"' ";
				}else{
					filtro = filtro + " AND PRD_BARRA LIKE " + "'" + conteudoPesquisa.trim().replace("'", "''")+"' ";
				}
				break;
			case 3:		/* por Código */

				// The code is inserted unquoted, so it is accepted only when Rotinas.isDigit
				// approves it. Otherwise the flag makes the method reopen the search dialog at its
				// end.
				if(Rotinas.isDigit(conteudoPesquisa.trim())){
					filtro = filtro + " AND PRD_CODIGO = "+conteudoPesquisa.trim()+" ";
				}else{
					problemacomfiltragem = true;
					Rotinas.exibemensagem("Necessário informar valor numérico",
							getApplicationContext());
				}


				break;
			}
		}

		if(!problemacomfiltragem){
			String codlistapreco = "";

			// The device's own price list wins. The V_computadores_liberados row is looked up by
			// the serial from Rotinas.nroSerie, and its tabelaprecos is used when positive. get(0)
			// requires that row to exist.
			V_computadores_liberadosDAO computadorDAO = V_computadores_liberadosDAO.getInstance(getBaseContext());
			List<V_computadores_liberados> compNaBase = computadorDAO.recuperarTodos("NOME_COMPUTADOR = '"+
					Rotinas.nroSerie((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE),getApplicationContext()) + "'","");

			V_computadores_liberados compRecuperado = compNaBase.get(0);
			if(compRecuperado.getTabelaprecos()>0){
				codlistapreco = compRecuperado.getTabelaprecos()+"";
			}

			V_parametrosvendasDAO parametrosDAO = V_parametrosvendasDAO.getInstance(getBaseContext());
			List<V_parametrosvendas> parametrosNaBase = parametrosDAO.recuperarTodos("","");

			V_parametrosvendas parametroRecuperado = parametrosNaBase.get(0);

			// The global list from the single V_parametrosvendas row is used only when the device
			// gave none. An empty codlistapreco means base prices.
			if(parametroRecuperado.getPar_tabelaprecos()>0 && codlistapreco.equals("")){
				codlistapreco = parametroRecuperado.getPar_tabelaprecos()+"";
			}

			// When only list products may be sold, the search is restricted to products present in
			// the chosen list (the sync deletes the rows the server no longer sends).
			if(parametroRecuperado.getPar_apenasprodutoslista().equals("S") && !codlistapreco.equals("")){
				// filtro always holds the base condition, so the AND is always appended here.
				if(!filtro.equals("")){
					filtro = filtro + " AND ";
				}

				filtro = filtro + " PRD_CODIGO IN(SELECT LST_PRODUTO FROM PROD_LISTAPRECO"+
				" WHERE LST_CODIGO = "+codlistapreco+")";
			}
			
			// Stock lines are added only while adding to an order and when par_sincronizaestoque
			// is "S".
			if(NroPedido>0){
				if(parametroRecuperado.getPar_sincronizaestoque().equals("S")){
					mostraestoque = true;
				}
			}
			
			// The limit is appended to the ordering argument, giving "PRD_DESCRICAO LIMIT 50" for
			// LISTAMAXIMO 50.
			Integer maximoparametro = Integer.parseInt(recuperaparametro("LISTAMAXIMO"));
			
			List<Produtos> produtosNaBase = produtosDAO.recuperarTodos(filtro,
					"PRD_DESCRICAO"+ " LIMIT "+maximoparametro);

			Integer i = 0;

			Integer contador = produtosNaBase.size();

			// Reaching exactly the limit is treated as a cut-off list. With LISTAMAXIMO 50,
			// getting 50 rows shows the refine message even when exactly 50 products match.
			if(contador.equals(maximoparametro)){
				Rotinas.exibemensagem("Serão exibidos "+ maximoparametro + " registros. \n"+
						"Refine a busca para listar outros registros",
						getApplicationContext());

			}		
			
			while (contador > i) {
				int icone = R.drawable.produto;

				Produtos produtosRecuperado = produtosNaBase.get(i);

				String textoitem = "";

				textoitem = textoitem + produtosRecuperado.getPrd_descricao();
				textoitem = textoitem + "\nReferência: " + produtosRecuperado.getPrd_referencia();
				textoitem = textoitem + "\nCódigo de Barras: " + produtosRecuperado.getPrd_barra();
				textoitem = textoitem + "\nCódigo: " + produtosRecuperado.getPrd_codigo(); 

				// Price starts as PRD_VENDA. With a price list, it is replaced by the list's
				// LST_VENDA when the product is on that list, and kept otherwise. The promotion
				// check runs only when no list applies.
				Double valoritem = produtosRecuperado.getPrd_venda(); 
				if(!codlistapreco.equals("")){
					Prod_listaprecoDAO prod_listaprecoDAO = Prod_listaprecoDAO.getInstance(getBaseContext());
					List<Prod_listapreco> prodlistaprecoNaBase = prod_listaprecoDAO.recuperarTodos("LST_CODIGO = "+codlistapreco+
							" AND LST_PRODUTO = "+produtosRecuperado.getPrd_codigo(),"");

					if (prodlistaprecoNaBase.size()>0){
						Prod_listapreco prodlistaprecoRecuperado = prodlistaprecoNaBase.get(0);

						valoritem = prodlistaprecoRecuperado.getLst_venda();
					}
				}else{
					if(recuperaparametro("USAPRECOPROMOCIONALAPK").equals("S")){
						// Today and the promotion expiry are both parsed as MM/dd/yyyy. A parse
						// failure is logged and leaves difdias at 0.
						if(!produtosRecuperado.getPrd_dtvectopromo().equals("")){
							SimpleDateFormat formatter = new SimpleDateFormat( "MM/dd/yyyy");

							Date date1;
							Date date2;
							double difdias = 0;
							try {
								date1 = formatter.parse(Rotinas.getCurrentDate());
								date2 = formatter.parse(produtosRecuperado.getPrd_dtvectopromo());
								difdias = Rotinas.diferencaEmDias(date1, date2);

							} catch (ParseException e1) {
								e1.printStackTrace();
							}

							// The promotion applies only when the promo price is positive and
							// diferencaEmDias(today, expiry) is not negative. The star icon and
							// the normal price are set before valoritem is replaced.
							if(produtosRecuperado.getPrd_precopromo()>0 && difdias>=0){
								icone = R.drawable.estrela;


								textoitem = textoitem + "\nPromoção até: " + Rotinas.formataData(produtosRecuperado.getPrd_dtvectopromo()); 
								textoitem = textoitem + "\nPreço normal: " + Rotinas.formataValor(valoritem); 

								valoritem = produtosRecuperado.getPrd_precopromo();
							}	
						}
					}

				}

				textoitem = textoitem + "\nValor: R$ " + Rotinas.formataValor(valoritem); 
				
				
				if(mostraestoque){
					SaldosDAO saldosDAO = SaldosDAO.getInstance(getBaseContext());
					// Branch stock for the product; with no Saldos row the text stays "0.0" and
					// the quantity stays 0.
					List<Saldos> saldosNaBase = saldosDAO.recuperarTodos("PRD_CODIGO = "+ produtosRecuperado.getPrd_codigo()+" AND SLD_FILIAL = "+FilialPedido,"");
					
					String qtdeestoque = "0.0";
					String estoquecomprometido = "";
					
					Double estoque = 0.0;
					
					if (saldosNaBase.size() > 0) {
						Saldos saldoRecuperado = saldosNaBase.get(0);
						qtdeestoque = Rotinas.formataValor(saldoRecuperado.getSld_quantidade());
						estoque = saldoRecuperado.getSld_quantidade();
						
						// Committed and future-sale quantities are shown only when non-zero.
						if(!saldoRecuperado.getSld_qtdvendida().equals(0.0)){
							estoquecomprometido = estoquecomprometido + "\nEstoque Comprometido: "+Rotinas.formataValor(saldoRecuperado.getSld_qtdvendida());
						}

						if(!saldoRecuperado.getSld_qtdfutura().equals(0.0)){
							estoquecomprometido = estoquecomprometido + "\nVenda Futura: "+Rotinas.formataValor(saldoRecuperado.getSld_qtdfutura());
						}

					} 
					
					// Available stock is the branch quantity, minus the V_estoquevendido quantity,
					// minus every non-cancelled, non-exported local item for this branch and
					// product. Example: saldo 10, estoquevendido 2, local items 3 and 1 give
					// "Estoque na Filial" 8, "Estoque Vendido" 4 and "Estoque Disponível" 4.
					if(recuperaparametro("VALIDAESTOQUE").equals("S")){
						textoitem = textoitem + "\nEstoque Geral: " + Rotinas.formataValor(produtosRecuperado.getPrd_saldos());
						V_estoquevendidoDAO estoquevendidoDAO = V_estoquevendidoDAO.getInstance(getBaseContext());
						List<V_estoquevendido> estoquevendidoNaBase = estoquevendidoDAO.recuperarTodos("SLD_FILIAL = "+FilialPedido+
								" AND PRD_CODIGO = "+ produtosRecuperado.getPrd_codigo(),"");

						if (estoquevendidoNaBase.size() > 0) {
							V_estoquevendido estoquevendidoRecuperado = estoquevendidoNaBase.get(0);

							estoque = estoque -  estoquevendidoRecuperado.getSld_quantidade();
						}

						V_pedido_itensDAO pedido_itensDAO = V_pedido_itensDAO.getInstance(getBaseContext());
						List<V_pedido_itens> pedido_itensNaBase = pedido_itensDAO.recuperarTodos(
								"ITE_FILIAL =  "+FilialPedido+
								" AND ITE_CANCELADO =  0" +
								" AND ITE_PRDCODIGO = " + produtosRecuperado.getPrd_codigo()+
								" AND ITE_EXPORTADO = 'N' ","");

						Double estoquevendido = 0.00;
						// The branch and sold lines appear only when there are pending local
						// items.
						if(pedido_itensNaBase.size()>0){	
							textoitem = textoitem + "\nEstoque na Filial: " + Rotinas.formataValor(estoque);
							Integer i1 = 0;
							while(pedido_itensNaBase.size()>i1){
								V_pedido_itens pedido_itensRecuperado = pedido_itensNaBase.get(i1);

								estoque = estoque -  pedido_itensRecuperado.getIte_quantidade();
								estoquevendido = estoquevendido+pedido_itensRecuperado.getIte_quantidade();
								i1 = i1 + 1;
							}
							textoitem = textoitem + "\nEstoque Vendido: " + Rotinas.formataValor(estoquevendido);
						}

						// Zero or negative availability switches the row to the cancelled-product
						// icon, but the row stays selectable.
						if(estoque <= 0){
							icone = R.drawable.produto_cancelado;
						}

						textoitem = textoitem + "\nEstoque Disponível: " + Rotinas.formataValor(estoque);
						
					}else{
						// Without stock validation, the raw branch quantity is shown with any
						// committed and future-sale lines; the general PRD_SALDOS figure is added
						// when EXIBEESTOQUEGERAL is "S".
						textoitem = textoitem + "\nEstoque: " + qtdeestoque+estoquecomprometido;
						
						if(recuperaparametro("EXIBEESTOQUEGERAL").equals("S")){
							textoitem = textoitem + "\nEstoque Geral: " + Rotinas.formataValor(produtosRecuperado.getPrd_saldos());
						}

					}
					
				}else{
					if(recuperaparametro("EXIBEESTOQUEGERAL").equals("S")){
						textoitem = textoitem + "\nEstoque Geral: " + Rotinas.formataValor(produtosRecuperado.getPrd_saldos());
					}
				}
				
			
				
				// The index is the product code, which the tap handlers use to reload the product.
				// The value is the resolved price, passed on as the unit price.
				itens.add(
						new ItemListView(textoitem,		icone, produtosRecuperado.getPrd_codigo(), valoritem));

				i = i + 1;
			}

			adapterListView = new AdapterListView(this, itens);
			listView.setAdapter(adapterListView);
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			listView.setCacheColorHint(0);

			// Ao clicar em um item da lista, seleciona a tabela de preço ou registra o produto no pedido
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					// Tap items are read by position through adapterListView.
					ItemListView item = adapterListView.getItem(position);

					// With VENDEDORSELECIONATABELA "S", a tap always opens the price-list chooser,
					// even without an order. Otherwise it registers directly, only when an order
					// exists, at the list price and with commission 0.0.
					if(recuperaparametro("VENDEDORSELECIONATABELA").equals("S")){
						selecionarLista(item.getIndice());
					}else{
						if(NroPedido>0){
							registraProduto(NroPedido,item.getIndice(),item.getValor(),0.0);
						}	

					}
				}
			});

			// Long press shows the photo from local storage when IMAGEMSDCARD is "S". Otherwise it
			// loads the web image when a link is configured and a network is up. When neither
			// applies, no long-press handler is set.
			if(recuperaparametro("IMAGEMSDCARD").equals("S")){
				//habilita clique longo
				listView.setLongClickable(true);
				listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					public boolean onItemLongClick(AdapterView<?> av, View v, int pos, long id) {

						ItemListView item = adapterListView.getItem(pos);

						mostraImagemProdutoSD(item.getIndice(),item.getTexto()); 
						return true;
					}
				});

			}else{
				if(!linkimagemproduto.equals("")){
					//habilita clique longo
					listView.setLongClickable(true);
					listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
						public boolean onItemLongClick(AdapterView<?> av, View v, int pos, long id) {

							if(temConexao()){
								ItemListView item = adapterListView.getItem(pos);

								mostraImagemProduto(item.getIndice(),item.getTexto()); 
							}else{
								Rotinas.exibemensagem("Necessário conexão com a internet para executar esta função.", PesquisaProduto.this);
							}

							return true;
						}
					});

				}
			}
		}else{
			// Reached only for a non-numeric code search; the dialog reopens holding the rejected
			// term.
			pesquisaProduto();
		}
	}
	
	/**
	 * Returns the next value of a named counter: the stored value plus 1, or 1 when no row exists.
	 * The new value is passed to salvar before it is returned. Example: stored 41 returns 42, and
	 * 42 is saved.
	 */
	public Integer getContador(String nomecontador) {

		Integer retorno = 1;

		ContadoresDAO contadoresDAO = ContadoresDAO.getInstance(getBaseContext());
		List<Contadores> contadoresNaBase = contadoresDAO.recuperarTodos("con_nome = '"+nomecontador+"'","");

		if (contadoresNaBase.size() > 0) {
			Contadores contador = contadoresNaBase.get(0);

			retorno = contador.getCon_contador()+ 1;
		} 

		Contadores contador = new Contadores(nomecontador, retorno);

		contadoresDAO.salvar(contador);

		return retorno;
	}

	
	/**
	 * Returns PAR_VALOR for the named manual parameter, or "" when no row exists. Callers test for
	 * "S", so a missing parameter reads as off.
	 */
	public String recuperaparametro(String nomeparametro){
		String retorno = "";
		
		ParametrosmanuaisDAO parametrosespeciaisDAO = ParametrosmanuaisDAO.getInstance(getBaseContext());
		List<Parametrosmanuais> peNaBase = parametrosespeciaisDAO.recuperarTodos("PAR_NOME = '"+nomeparametro+"'","");

		if(peNaBase.size()>0){
			Parametrosmanuais pe = peNaBase.get(0);
			retorno = pe.getPar_valor();
		}

		return retorno;
	}
	
	public void mostraImagemProduto(Integer codproduto,String nomeproduto) {
		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(R.layout.dialog_mostraitem, null);
		WebView webView1 = (WebView) textEntryView.findViewById(R.id.webView1);
		
		// The product code is appended directly to the configured prefix with no separator, so the
		// prefix must end where the code belongs.
		webView1.loadUrl(linkimagemproduto+""+codproduto);

	
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(nomeproduto)
		.setView(textEntryView)
		.setCancelable(false)
		.setPositiveButton("Retornar", 
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

			}
		})
	
		;
				alert.show();
	}
	
	/**
	 * Opens the item dialog for one product of an order. It shows product, unit, client and stock
	 * data, and works out the ST percentage from the ICMS table (NCM table, branch UF, client UF,
	 * client enquadramento). It also sets the minimum price from the subgroup's maximum discount.
	 * Confirm checks the input, saves a V_pedido_itens row, refreshes the order totals and closes
	 * the dialog.
	 */
	public void registraProduto(Integer NroPedido, Integer CodProduto, Double PrecoUnitario,Double comissaotabela) {
		
		Integer dig_orcamento = -1;
		Double valorminimo = 0.0;
		
		// Measures and observation are reset so values entered for a previous item are not saved
		// with this one.
		largura = 0.0;
		altura = 0.0;
		marco = 0.0;
		observacaoitem = "";
		Double percentualST = 0.0;
		
		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(R.layout.activity_registraritem, null);

		final Button btnConfirmar = (Button) textEntryView.findViewById(R.id.btnConfirmarRegistraItem1);
		final Button btnInformaMedidas = (Button) textEntryView.findViewById(R.id.btnInformaMedidas);

		final TextView txtRegistraItem = (TextView) textEntryView.findViewById(R.id.txtRegistraItem);
		final TextView txtDadosProduto = (TextView) textEntryView.findViewById(R.id.txtDadosProduto);
		final TextView txtDadosProdutoEstoque = (TextView) textEntryView.findViewById(R.id.txtDadosProdutoEstoque);
		final TextView txtItemPedidoNomeCliente = (TextView) textEntryView.findViewById(R.id.txtItemPedidoNomeCliente);
		final TextView textUnitario = (TextView) textEntryView.findViewById(R.id.textUnitario);
		final TextView textQuantidade = (TextView) textEntryView.findViewById(R.id.textQuantidade);
		final TextView txtDadosProdutoReferencia = (TextView) textEntryView.findViewById(R.id.txtDadosProdutoReferencia);
		final TextView txtDadosProdutoBarra = (TextView) textEntryView.findViewById(R.id.txtDadosProdutoBarra);
		final TextView txtDadosProdutoUnidades = (TextView) textEntryView.findViewById(R.id.txtDadosProdutoUnidades);
		final TextView textComplementoDescricao = (TextView) textEntryView.findViewById(R.id.textComplementoDescricao);
		final TextView textCabecalhoComplemento = (TextView) textEntryView.findViewById(R.id.textCabecalhoComplemento);

		final TextView textObservacao = (TextView) textEntryView.findViewById(R.id.textObservacao);

		final EditText editValorUnitario = (EditText) textEntryView.findViewById(R.id.editValorUnitario);
		editValorUnitario.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(8, 2) });
		
		final EditText editQuantidade = (EditText) textEntryView.findViewById(R.id.editQuantidade);
		final TextView editObservacaoItem = (TextView) textEntryView.findViewById(R.id.editObservacaoItem);

		int maxLength = 8;
		InputFilter[] fArray = new InputFilter[1];
		fArray[0] = new InputFilter.LengthFilter(maxLength);

		// The item observation is capped at 30 characters.
		maxLength = 30;
		fArray = new InputFilter[1];
		fArray[0] = new InputFilter.LengthFilter(maxLength);
		editObservacaoItem.setFilters(fArray);
		editObservacaoItem.setText("");
		
		V_pedidosDAO pedidosDAO = V_pedidosDAO.getInstance(getBaseContext());
		List<V_pedidos> pedidosNaBase = pedidosDAO.recuperarTodos("PED_CODIGO = "+NroPedido,"");
		// The order row must exist; its branch and client drive every lookup below.
		V_pedidos pedidoRecuperado = pedidosNaBase.get(0);
		
		Integer FilialPedido = pedidoRecuperado.getPed_filial();

		String codcliente = pedidoRecuperado.getPed_cliente(); 
		
   		txtItemPedidoNomeCliente.setText("Cliente:"+pedidoRecuperado.getPed_nomecliente());
		
		ProdutosDAO produtosDAO = ProdutosDAO.getInstance(getBaseContext());
		List<Produtos> produtosNaBase = produtosDAO.recuperarTodos("PRD_CODIGO = "+CodProduto,"");

		Produtos produtoRecuperado = produtosNaBase.get(0);
		
		// Products with PRD_FRACIONADA "1" take integer-only input of up to 7 characters; all
		// others use the DecimalDigitsInputFilter.
		if(produtoRecuperado.getPrd_fracionada().equals("1")){
			editQuantidade.setInputType(InputType.TYPE_CLASS_NUMBER);

			maxLength = 7;
			fArray = new InputFilter[1];
			fArray[0] = new InputFilter.LengthFilter(maxLength);
			editQuantidade.setFilters(fArray);

		}else{
			editQuantidade.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(8, 2) });
		}
		
		editQuantidade.setText("");
		// Prefilled with the price chosen in the list; the seller may change it down to the
		// minimum.
		editValorUnitario.setText("" + PrecoUnitario);
		
		String ncmproduto = produtoRecuperado.getPrd_ncm();
		
		txtRegistraItem.setText("Registra Item");
		txtRegistraItem.setTextColor(Color.parseColor("#FFFFFF"));
		txtRegistraItem.setBackgroundColor(Color.parseColor("#009900"));
		
		textObservacao.setTextColor(Color.parseColor("#FFFFFF"));
		textObservacao.setBackgroundColor(Color.parseColor("#009900"));
		
		String textoproduto = "Produto: " + CodProduto + " - " + 
				produtoRecuperado.getPrd_descricao();
		
		textComplementoDescricao.setVisibility(View.GONE);
		textCabecalhoComplemento.setVisibility(View.GONE);
		textCabecalhoComplemento.setTextColor(Color.parseColor("#FFFFFF"));
		textCabecalhoComplemento.setBackgroundColor(Color.parseColor("#009900"));
		
		// The complement header and text are shown only when the complement is not blank.
		if(!produtoRecuperado.getPrd_complemento().trim().equals("")){
			textComplementoDescricao.setVisibility(View.VISIBLE);
			textCabecalhoComplemento.setVisibility(View.VISIBLE);
			textComplementoDescricao.setText(produtoRecuperado.getPrd_complemento());
		}
		
		txtDadosProduto.setText(textoproduto);
		String descricaoproduto = produtoRecuperado.getPrd_descricao();
		String codbarra = produtoRecuperado.getPrd_barra();
		String referencia = produtoRecuperado.getPrd_referencia();
		
		txtDadosProdutoReferencia.setText("Referência: " + produtoRecuperado.getPrd_referencia());
		txtDadosProdutoBarra.setText("Código de Barras: " + produtoRecuperado.getPrd_barra());
		
		UnidadesDAO unidadesDAO = UnidadesDAO.getInstance(getBaseContext());
		List<Unidades> unidadesNaBase = unidadesDAO.recuperarTodos("UND_CODIGO = "+produtoRecuperado.getPrd_unidade(),"");
		
		if(unidadesNaBase.size()>0){
			Unidades unidadeRecuperada = unidadesNaBase.get(0);	
			txtDadosProdutoUnidades.setText("Unidade: " + unidadeRecuperada.getUnd_sigla()+" - "+unidadeRecuperada.getUnd_descricao());
		}
		
		Cli_forDAO cli_forDAO = Cli_forDAO.getInstance(getBaseContext());
		// Client row must exist: its enquadramento and UF select the ICMS row.
		List<Cli_for> cliforNaBase = cli_forDAO.recuperarTodos("CLI_CODIGO = '"+codcliente +"' ","");
		
		Cli_for cliforRecuperado = cliforNaBase.get(0);
		
		Integer enquadramentofiscal = cliforRecuperado.getCli_enquadramento();
		String ufCliente = cliforRecuperado.getCli_uf();
		
		Integer tabelaicms = 0;
		
		NcmDAO ncmDao = NcmDAO.getInstance(getBaseContext());
		List<Ncm> ncmNaBase = ncmDao.recuperarTodos("NCM_CODIGO = '"+ncmproduto +"' ","");
		
		// An NCM not found locally leaves ICMS table 0 for the lookup.
		if(ncmNaBase.size()>0){
			Ncm ncmRecuperado = ncmNaBase.get(0);
			tabelaicms = ncmRecuperado.getNcm_icms();
		}
		
		// The branch UF comes from the branch's city, so both rows must exist.
		FiliaisDAO filiaisDAO = FiliaisDAO.getInstance(getBaseContext());
		List<Filiais> filiaisNaBase = filiaisDAO.recuperarTodos("FL_CODIGO = "+FilialPedido,"");
		Filiais filialRecuperada = filiaisNaBase.get(0);
		
		Integer fl_cidade = filialRecuperada.getFl_cidade();
		
		CidadesDAO cidadesDAO = CidadesDAO.getInstance(getBaseContext());
		List<Cidades> cidadesNaBase = cidadesDAO.recuperarTodos("CID_CODIGO = "+fl_cidade,"");
		Cidades cidadeRecuperada = cidadesNaBase.get(0);
		
		String ufFilial = cidadeRecuperada.getCid_uf();
		
		IcmsDAO icmsDAO = IcmsDAO.getInstance(getBaseContext());
		
		List<Icms> icmsNaBase = icmsDAO.recuperarTodos(
				"TAB_CODIGO = "+tabelaicms+" AND ICM_UFORIGEM = '"+ufFilial+"' AND ICM_UF = '"+ufCliente+"' AND ICM_ENQUADRAMENTO = "+enquadramentofiscal ,"");
		
		// ST percentage is (basecompra×icmcompra − basevenda×icmvenda)/10000, computed only when
		// all four are positive and floored at 0. Example: 140, 18, 100, 12 give (2520 −
		// 1200)/10000 = 0.132.
		if(icmsNaBase.size()>0){
			Icms icmsRecuperado = icmsNaBase.get(0);
			if(icmsRecuperado.getIcm_basecompra()>0 && 
					icmsRecuperado.getIcm_icmcompra()>0 &&
					icmsRecuperado.getIcm_basevenda()>0 &&
					icmsRecuperado.getIcm_icmvenda()>0){
				percentualST = (icmsRecuperado.getIcm_basecompra()*icmsRecuperado.getIcm_icmcompra() - icmsRecuperado.getIcm_basevenda()*icmsRecuperado.getIcm_icmvenda())/100/100; 
				if(percentualST<0){
					percentualST = 0.0;
				}

			}
		}
		
		
		V_parametrosvendasDAO parametrosDAO = V_parametrosvendasDAO.getInstance(getBaseContext());
		List<V_parametrosvendas> parametroNaBase = parametrosDAO.recuperarTodos("","");

		V_parametrosvendas parametroRecuperado = parametroNaBase.get(0);
	
		// Unless par_abaixominimo is "S", the minimum is price − price×discount/100, rounded to 2
		// places. Example: 50.00 with 10% gives 45.00. A zero discount makes the minimum the price
		// itself, and a missing subgroup keeps it at 0.
		if(!parametroRecuperado.getPar_abaixominimo().equals("S")){
			SubgrupoDAO subgrupoDAO = SubgrupoDAO.getInstance(getBaseContext());
			List<Subgrupo> subgruposNaBase = subgrupoDAO.recuperarTodos(
					"GRU_CODIGO = "+produtoRecuperado.getPrd_grupo()+" AND SGR_CODIGO = "+produtoRecuperado.getPrd_subgrupo(),"");

			if (subgruposNaBase.size()>0){
				Subgrupo subgrupoRecuperado = subgruposNaBase.get(0);
				
				Double descontomaximo = subgrupoRecuperado.getSgr_descontomaximo();
				
				valorminimo = PrecoUnitario;
				
				if(descontomaximo>0){
					valorminimo = Rotinas.arredondarValor(PrecoUnitario-((PrecoUnitario*descontomaximo)/100),2);
				}
			}
			
		}
		
		// The measures button appears only when par_medidaitens is "S".
		if(!parametroRecuperado.getPar_medidaitens().equals("S")){
			btnInformaMedidas.setVisibility(View.GONE);
		}else{
			btnInformaMedidas.setVisibility(View.VISIBLE);
		}
		
		textUnitario.setTextColor(Color.parseColor("#FFFFFF"));
		textUnitario.setBackgroundColor(Color.parseColor("#009900"));
		textQuantidade.setTextColor(Color.parseColor("#FFFFFF"));
		textQuantidade.setBackgroundColor(Color.parseColor("#009900"));
		
		// Stored with the item. It is set only when a V_estoquevendido row exists, to saldo minus
		// that quantity; otherwise it stays 0.0.
		Double estoqueantesvenda = 0.0;
		
		SaldosDAO saldosDAO = SaldosDAO.getInstance(getBaseContext());
		List<Saldos> saldosNaBase = saldosDAO.recuperarTodos("SLD_FILIAL = "+FilialPedido+" AND PRD_CODIGO = "+CodProduto,"");
		if(saldosNaBase.size()>0){
			Saldos saldoRecuperado = saldosNaBase.get(0);	
			txtDadosProdutoEstoque.setText("Estoque: "+Rotinas.formataValor(saldoRecuperado.getSld_quantidade()));
			txtDadosProdutoEstoque.setTextColor(Color.parseColor("#000000"));
			if(recuperaparametro("VALIDAESTOQUE").equals("S")){
				Double estoque = saldoRecuperado.getSld_quantidade();

				V_estoquevendidoDAO estoquevendidoDAO = V_estoquevendidoDAO.getInstance(getBaseContext());
				List<V_estoquevendido> estoquevendidoNaBase = estoquevendidoDAO.recuperarTodos("SLD_FILIAL = "+FilialPedido+
																								" AND PRD_CODIGO = "+ CodProduto,"");

				if (estoquevendidoNaBase.size() > 0) {
					V_estoquevendido estoquevendidoRecuperado = estoquevendidoNaBase.get(0);

					estoque = estoque -  estoquevendidoRecuperado.getSld_quantidade();
					
					estoqueantesvenda = estoque;
				}
				
				V_pedido_itensDAO pedido_itensDAO = V_pedido_itensDAO.getInstance(getBaseContext());
				List<V_pedido_itens> pedido_itensNaBase = pedido_itensDAO.recuperarTodos(
						"ITE_FILIAL =  "+FilialPedido+
						" AND ITE_CANCELADO =  0" +
						" AND ITE_PRDCODIGO = " + CodProduto+
						" AND ITE_EXPORTADO = 'N' ","");
				
				// Pending local items are subtracted so the display matches the check done on
				// confirm; a negative result turns the text red.
				if(pedido_itensNaBase.size()>0){
					Integer i1 = 0;
					while(pedido_itensNaBase.size()>i1){
						V_pedido_itens pedido_itensRecuperado = pedido_itensNaBase.get(i1);

						estoque = estoque -  pedido_itensRecuperado.getIte_quantidade();
						
						i1 = i1 + 1;
					}

				}
				
				txtDadosProdutoEstoque.setText("Estoque Disponível: "+Rotinas.formataValor(estoque));
				
				if(estoque<0){
					txtDadosProdutoEstoque.setTextColor(Color.parseColor("#FF0000"));
				}
			}				
			txtDadosProdutoEstoque.setVisibility(View.VISIBLE);
		}else{
			// With no Saldos row the stock line is hidden, but confirm still runs its stock check
			// when VALIDAESTOQUE is "S".
			txtDadosProdutoEstoque.setVisibility(View.GONE);
		}
		
		// ao clicar no botão
		btnInformaMedidas.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				informaMedidas();

			}
		});
		
		// Final copies let the anonymous listener capture these values; percentualST and
		// valorminimo are reassigned above and cannot be captured directly.
		final double xpercentualST = percentualST;
		final double xvalorminimo = valorminimo;
		final double xcomissaotabela =comissaotabela;
		final double xPrecoUnitario = PrecoUnitario ;
		final double xestoqueantesvenda = estoqueantesvenda ;

		
		btnConfirmar.setOnClickListener(new View.OnClickListener() {

			// Checks the input in this order: unit value present and numeric, not below the
			// minimum, quantity present and numeric, quantity above 0, value above 0, then stock.
			// Only when no check failed is the item saved.
			public void onClick(View v) {

				Boolean deuproblema = false;
				Double valorinformado = 0.0;
				Double quantidadeinformada = 0.0;
				
				String valordigitado = ""+ editValorUnitario.getText();

				String quantidadedigitada = ""+ editQuantidade.getText();

				if (deuproblema==false && valordigitado.trim().equals("")){
					deuproblema = true;
					Rotinas.exibemensagem("Necessário informar Valor Unitário.",getApplicationContext());
				}else{
					try {
						valorinformado = Double.parseDouble(valordigitado.trim());
					}catch(NumberFormatException nfe) {
						nfe.printStackTrace();
						deuproblema = true;
						Rotinas.exibemensagem("Valor Inválido.\n"+nfe.getMessage(),getApplicationContext());
					}
				}

				// Example: minimum 45.00 and typed 44.90 is rejected with the minimum in the
				// message.
				if (deuproblema==false && valorinformado < xvalorminimo){
					deuproblema = true;
					Rotinas.exibemensagem("Valor Informado é menor que o mínimo permitido(R$"
							+Rotinas.formataValor(xvalorminimo)+").",getApplicationContext());
				}

				if (deuproblema==false && quantidadedigitada.trim().equals("")){
					deuproblema = true;
					Rotinas.exibemensagem("Quantidade digitada inválida.",getApplicationContext());
				}else{
					try {
						quantidadeinformada = Double.parseDouble(quantidadedigitada.trim());
					}catch(NumberFormatException nfe) {
						nfe.printStackTrace();
						deuproblema = true;
						Rotinas.exibemensagem("Quantidade Inválida.\n"+nfe.getMessage(),getApplicationContext());
					}
				}

				
				if (deuproblema==false && quantidadeinformada<=0){
					deuproblema = true;
					Rotinas.exibemensagem("Necessário informar quantidade.",getApplicationContext());
				}


				if (deuproblema==false && valorinformado<=0){
					deuproblema = true;
					Rotinas.exibemensagem("Necessário informar Valor.",getApplicationContext());
				}               
				// Stock is recomputed from the database at confirm time, so items added since the
				// dialog opened count too. Example: saldo 10, sold 2, pending 3 leaves 5; typing 6
				// gives −1 and is rejected.
				if(recuperaparametro("VALIDAESTOQUE").equals("S")){
					Double estoque = 0.0;

					SaldosDAO saldosDAO = SaldosDAO.getInstance(getBaseContext());
					List<Saldos> saldosNaBase = saldosDAO.recuperarTodos("SLD_FILIAL = "+String.valueOf(FilialPedido)+" AND PRD_CODIGO = "+String.valueOf(CodProduto),"");
					if(saldosNaBase.size()>0){
						Saldos saldoRecuperado = saldosNaBase.get(0);	
						estoque = saldoRecuperado.getSld_quantidade();
					}				
					V_estoquevendidoDAO estoquevendidoDAO = V_estoquevendidoDAO.getInstance(getBaseContext());
					List<V_estoquevendido> estoquevendidoNaBase = estoquevendidoDAO.recuperarTodos("SLD_FILIAL = "+String.valueOf(FilialPedido)+" AND PRD_CODIGO = "+ String.valueOf(CodProduto),"");

					if (estoquevendidoNaBase.size() > 0) {
						V_estoquevendido estoquevendidoRecuperado = estoquevendidoNaBase.get(0);

						estoque = estoque -  estoquevendidoRecuperado.getSld_quantidade();
					}

					V_pedido_itensDAO pedido_itensDAO = V_pedido_itensDAO.getInstance(getBaseContext());
					List<V_pedido_itens> pedido_itensNaBase = pedido_itensDAO.recuperarTodos(
							"ITE_FILIAL =  "+String.valueOf(FilialPedido)+
							" AND ITE_CANCELADO =  0" +
							" AND ITE_PRDCODIGO = " + String.valueOf(CodProduto)+
							" AND ITE_EXPORTADO = 'N' ","");
					if(pedido_itensNaBase.size()>0){
						Integer i = 0;
						while(pedido_itensNaBase.size()>i){
							V_pedido_itens pedido_itensRecuperado = pedido_itensNaBase.get(i);

							estoque = estoque -  pedido_itensRecuperado.getIte_quantidade();

							i = i + 1;
						}

					}

					estoque = estoque - quantidadeinformada;

					if (estoque<0){
						deuproblema = true;
						Rotinas.exibemensagem("Estoque insuficiente para registrar pedido.\n"+Rotinas.formataValor(estoque),getApplicationContext());
					}
				}


				if(deuproblema==false){
					// The counter is advanced only for a valid item. itesequ is the number of rows
					// already in the order plus one, counting cancelled rows too; three existing
					// rows give 4.
					Integer sequencialitempedido = getContador("ITEMORCAMENTO");
					V_pedido_itensDAO pedido_itensDAO = V_pedido_itensDAO.getInstance(getBaseContext());
					List<V_pedido_itens> pedido_itensNaBase = pedido_itensDAO.recuperarTodos("PED_CODIGO = "+String.valueOf(NroPedido),"");
					
					Integer itesequ = pedido_itensNaBase.size()+1;

					// Discounts, surcharge and cubage are fixed at zero here, so the subtotal is
					// quantity × price: 3 × 12.50 = 37.50.
					Double desconto = 0.0;
					Double acrescimo = 0.0;
					Double desconto1 = 0.0;
					Double desconto2 = 0.0;
					Double desconto3 = 0.0;
					Double desconto4 = 0.0;
					Double descontoacumulado = 0.0;
					Double cubagem = 0.0;
					
					// An observation entered in the measures dialog takes precedence; otherwise
					// the typed text is uppercased and passed through limpaTexto.
					if(observacaoitem.equals("")){
						observacaoitem =Rotinas.limpaTexto((""+editObservacaoItem.getText()).toUpperCase(Locale.getDefault()));
					}
					
					Double valorSubtotal = ((quantidadeinformada*valorinformado)-desconto)+acrescimo-descontoacumulado;
					
					Double valorST = 0.0;
					
					// ST value is the subtotal times the percentage, rounded to 2 places: 100.00 ×
					// 0.132 = 13.20.
					if(xpercentualST>0){
						valorST = Rotinas.arredondarValor(valorSubtotal*xpercentualST, 2);
					}	
					// Arguments are positional and must follow the V_pedido_itens constructor
					// order.
					V_pedido_itens pedido_itens = new V_pedido_itens(
							sequencialitempedido, 
							NroPedido, 
							itesequ,
							CodProduto,
							quantidadeinformada,
							valorinformado,
							valorST,
							valorSubtotal,
							"N",
							dig_orcamento,
							descricaoproduto, 
							largura, 
							altura, 
							marco, 
							observacaoitem,
							codbarra,
							xpercentualST,
							desconto,
							acrescimo,
							desconto1,
							desconto2,
							desconto3,
							desconto4,
							descontoacumulado,
							cubagem,
							referencia,
							0,
							xcomissaotabela,
							xPrecoUnitario,
							FilialPedido,
							xestoqueantesvenda
							);

					pedido_itensDAO.salvar(pedido_itens);

					// Totals are refreshed right after the save so the order header includes the
					// new item before the dialog closes.
					atualizaValoresPedido(NroPedido);
					
					Rotinas.exibemensagem("Item registrado",getApplicationContext());
		
					Xdialog.dismiss();
				}

			}
			
		});

		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setIcon(R.drawable.produto)
		.setTitle("Registrar Produto")
		.setView(textEntryView)
		.setCancelable(true);

		Xdialog = alert.show();

	}
	
	/**
	 * Shows <base>/digiadmvendas/<code>.jpg. Base is the SECONDARY_STORAGE variable, which
	 * concatenation with "" turns into the text "null" when unset. The fallback is the external
	 * storage directory, and then the PASTAFIXAIMAGENS parameter. A missing file shows the
	 * placeholder and a message with the path searched.
	 */
	public void mostraImagemProdutoSD(Integer codproduto, String nomeproduto) {
		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(R.layout.dialog_mostraitemsd, null);
		ImageView imageView1 = (ImageView) textEntryView.findViewById(R.id.imageView1);

		String extStore = System.getenv("SECONDARY_STORAGE")+"";
		
		if(extStore.equals("null")){
			extStore = Environment.getExternalStorageDirectory().getAbsolutePath();
			if(extStore.equals("null")){
				extStore = recuperaparametro("PASTAFIXAIMAGENS");
			}
		}
		
		String path= extStore+"/digiadmvendas/"+codproduto+".jpg";
		File imgFile = new  File(path);
		if(imgFile.exists()){
			Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
			imageView1.setImageBitmap(myBitmap);

		}else{
			imageView1.setImageResource(R.drawable.semfoto);

			Rotinas.exibemensagem(path, getApplicationContext());
		}
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(nomeproduto)
		.setView(textEntryView)
		.setCancelable(false)
		.setPositiveButton("Retornar", 
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

			}
		})

		;
		alert.show();
	}
	
	/**
	 * Returns true only when an active network exists and is both available and connected; any
	 * exception is logged and gives false.
	 */
	private boolean temConexao(){
		boolean lblnRet=false;
		try
		{
			ConnectivityManager cm =(ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
			if  (cm.getActiveNetworkInfo()!=null) 
			{
				if (cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected())
				{
					return true;
				}
			}
		}
		catch (Exception e)
		{
			Log.d("Socket teste", e.getMessage());
		}
		return lblnRet;
	}
	
	/**
	 * Recomputes the order header from its non-cancelled items. Item count, total (sum of
	 * subtotals), ST total and flex are rounded to 2 places after each addition. Flex sums (unit −
	 * table price) × quantity, e.g. unit 11, table 12, quantity 2 adds −2. The header stores flex
	 * times PED_TEMFLEX.
	 */
	public void atualizaValoresPedido(Integer nropedido){
		
		Double valorFlex			=	0.0;
		Double valorTotalST		=  	0.0;
		Double valorTotalPedido		=	0.0;
		
		V_pedido_itensDAO pedido_itensDAO = V_pedido_itensDAO.getInstance(getBaseContext());
		List<V_pedido_itens> pedidos_itensNaBase = pedido_itensDAO.recuperarTodos("PED_CODIGO = "+nropedido,"");

		Integer i = 0;
		Integer contador = pedidos_itensNaBase.size();
		Integer contadoritens = 0;
		
		while (i<contador) {
			
			V_pedido_itens pedido_itemRecuperado = pedidos_itensNaBase.get(i);
			if(pedido_itemRecuperado.getIte_cancelado()==0){
				
				valorTotalST = Rotinas.arredondarValor(valorTotalST+pedido_itemRecuperado.getIte_st(),2);
				
				valorFlex = Rotinas.arredondarValor(valorFlex + ((pedido_itemRecuperado.getIte_unitario()*pedido_itemRecuperado.getIte_quantidade())-
																((pedido_itemRecuperado.getIte_precotabela()*pedido_itemRecuperado.getIte_quantidade()))),2);
				
				valorTotalPedido = Rotinas.arredondarValor(valorTotalPedido+pedido_itemRecuperado.getIte_subtotal(),2);
				
				contadoritens		 =  contadoritens + 1; 
			}
			i = i + 1;
		}
		
		// Opens the Digiadmmobilevendas database directly for the update and the delete, and
		// closes it afterwards.
		SQLiteDatabase banco = openOrCreateDatabase("Digiadmmobilevendas", Context.MODE_PRIVATE,null);
		String exc = "UPDATE V_PEDIDOS SET "+
				"PED_NROITENS = "+contadoritens+","+
				"PED_TOTAL = "+valorTotalPedido+","+
				"PED_VALORST =  "+valorTotalST+","+
				"PED_VLRFLEX =  ("+valorFlex+"*PED_TEMFLEX)"+
				" WHERE PED_CODIGO = "+nropedido+"";

		banco.execSQL(exc);
		
		// Payment rows of the order are deleted whenever the totals are recomputed.
		banco.execSQL("DELETE FROM V_PEDIDO_PGTO WHERE PED_CODIGO = "+nropedido);
		banco.close();
		
	}
	
	/**
	 * Collects width, height, frame and a 30-character note into the shared fields used by the
	 * next item save. Width and height are limited to 8 characters, and the frame uses a decimal
	 * filter with one place. Cancelling leaves the fields unchanged.
	 */
	public void informaMedidas() {
		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(R.layout.dialog_itemmedidas, null);

		final EditText editLargura = (EditText) textEntryView.findViewById(R.id.editLargura);
		final EditText editAltura = (EditText) textEntryView.findViewById(R.id.editAltura);
		final EditText editMarco = (EditText) textEntryView.findViewById(R.id.editMarco);
		final EditText editObservacaoMedida = (EditText) textEntryView.findViewById(R.id.editObservacaoMedida);

		int maxLength = 8;
		InputFilter[] fArray = { new InputFilter.LengthFilter(maxLength) };
		editLargura.setFilters(fArray);
		editLargura.setText("0");

		editAltura.setFilters(fArray);
		editAltura.setText("0");

		editMarco.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(8, 1) });
		editMarco.setText("0");

		maxLength = 30;
		fArray = new InputFilter[] { new InputFilter.LengthFilter(maxLength) };
		editObservacaoMedida.setFilters(fArray);
		editObservacaoMedida.setText("");

		
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setIcon(R.drawable.find)
		.setTitle("Informar Medidas")
		.setView(textEntryView)
		.setCancelable(false)
		.setPositiveButton("Confirmar",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Values are assigned in order, so if altura fails to parse, largura keeps its new
				// value while altura, marco and the note keep their previous ones.
				try {
					largura = Double.parseDouble(""+ editLargura.getText());
					altura = Double.parseDouble(""+ editAltura.getText());
					marco = Double.parseDouble(""+ editMarco.getText());
					observacaoitem = ""+editObservacaoMedida.getText();
				}catch(NumberFormatException nfe) {
					nfe.printStackTrace();
					Rotinas.exibemensagem("Medida Inválida.\n"+nfe.getMessage(),getApplicationContext());
				}

			}
		})
		.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

			}
		});
		alert.show();

		editLargura.setFocusableInTouchMode(true);
		editLargura.requestFocus();

	}
}
