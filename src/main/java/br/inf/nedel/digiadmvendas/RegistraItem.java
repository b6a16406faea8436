/*
 * Registers one item in an existing sales order held in the local database. onCreate reads the
 * order number, product code, commission and unit price from the intent extras. It then loads the
 * order, product, unit, client, NCM, branch city and ICMS rows to show product data and derive a
 * substitution percentage, sets the lowest accepted price from the subgroup's maximum discount,
 * and shows available stock. The confirm button validates price, quantity and, when the manual
 * parameter VALIDAESTOQUE is "S", stock; it then takes the next ITEMORCAMENTO counter, saves the
 * item and opens ResumoPedido. The optional measurements dialog fills the largura, altura, marco
 * and observacaoitem fields, which the confirm handler later writes into the item.
 */
package br.inf.nedel.digiadmvendas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import br.inf.nedel.digiadmvendas.dados.Ncm;
import br.inf.nedel.digiadmvendas.dados.NcmDAO;
import br.inf.nedel.digiadmvendas.dados.Parametrosmanuais;
import br.inf.nedel.digiadmvendas.dados.ParametrosmanuaisDAO;
import br.inf.nedel.digiadmvendas.dados.Produtos;
import br.inf.nedel.digiadmvendas.dados.ProdutosDAO;
import br.inf.nedel.digiadmvendas.dados.Saldos;
import br.inf.nedel.digiadmvendas.dados.SaldosDAO;
import br.inf.nedel.digiadmvendas.dados.Subgrupo;
import br.inf.nedel.digiadmvendas.dados.SubgrupoDAO;
import br.inf.nedel.digiadmvendas.dados.Unidades;
import br.inf.nedel.digiadmvendas.dados.UnidadesDAO;
import br.inf.nedel.digiadmvendas.dados.V_estoquevendido;
import br.inf.nedel.digiadmvendas.dados.V_estoquevendidoDAO;
import br.inf.nedel.digiadmvendas.dados.V_parametrosvendas;
import br.inf.nedel.digiadmvendas.dados.V_parametrosvendasDAO;
import br.inf.nedel.digiadmvendas.dados.V_pedido_itens;
import br.inf.nedel.digiadmvendas.dados.V_pedido_itensDAO;
import br.inf.nedel.digiadmvendas.dados.V_pedidos;
import br.inf.nedel.digiadmvendas.dados.V_pedidosDAO;

import java.util.List;
import java.util.Locale;

public class RegistraItem extends Activity{

		Integer NroPedido = 0;
		/**
		 * Nothing in this class changes this value, so every saved item carries -1 here.
		 */
		Integer dig_orcamento =  -1;
		Integer CodProduto = 0;
		/**
		 * Comes from the intent extras; it fills the price field at start and is also saved in the
		 * item next to the price the user typed.
		 */
		Double PrecoUnitario = 0.0;
		Integer FilialPedido = 0;
		/**
		 * Stays 0.0 when the sales parameter par_abaixominimo is "S" or no subgroup row matches,
		 * so then any positive price passes the minimum check.
		 */
		Double valorminimo = 0.0;
		/**
		 * These three measurements change only through the measurements dialog; if it is never
		 * confirmed, 0.0 is saved for each.
		 */
		Double largura = 0.0;
		Double altura = 0.0;
		Double marco = 0.0;
		Double comissaotabela = 0.0;
		/**
		 * When the measurements dialog sets a non-empty text here, the observation typed on the
		 * main screen is ignored at save, because that field is read only while this one is empty.
		 */
		String observacaoitem = "";
		/**
		 * Held as a fraction, not a percent (for example 0.06), and multiplied directly by the
		 * item subtotal to get the ST value.
		 */
		Double percentualST = 0.0;
		String codcliente = "";
		String ncmproduto = "";
		String ufCliente = "";
		String ufFilial = "";
		/**
		 * Becomes saldo minus the sold-stock view only when VALIDAESTOQUE is "S" and both rows
		 * exist; it never includes the pending order items subtracted later for display.
		 */
		Double estoqueantesvenda = 0.0;

		
		/**
		 * All lookups run once here, and their results are kept in fields read by the confirm
		 * handler and the measurements dialog.
		 */
		@Override protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_registraritem);
			TextView txtRegistraItem =  ( TextView ) findViewById(R.id.txtRegistraItem);
			TextView txtDadosProduto =  ( TextView ) findViewById(R.id.txtDadosProduto);
			TextView txtDadosProdutoEstoque =  ( TextView ) findViewById(R.id.txtDadosProdutoEstoque);
			TextView txtItemPedidoNomeCliente =  ( TextView ) findViewById(R.id.txtItemPedidoNomeCliente);
			TextView textUnitario =  ( TextView ) findViewById(R.id.textUnitario);
			TextView textQuantidade =  ( TextView ) findViewById(R.id.textQuantidade);
			TextView txtDadosProdutoReferencia =  ( TextView ) findViewById(R.id.txtDadosProdutoReferencia);
			TextView txtDadosProdutoBarra =  ( TextView ) findViewById(R.id.txtDadosProdutoBarra);
			TextView txtDadosProdutoUnidades =  ( TextView ) findViewById(R.id.txtDadosProdutoUnidades);
			TextView textComplementoDescricao =  ( TextView ) findViewById(R.id.textComplementoDescricao);
			TextView textCabecalhoComplemento =  ( TextView ) findViewById(R.id.textCabecalhoComplemento);
			TextView textObservacao =  ( TextView ) findViewById(R.id.textObservacao);
			
			Button btnConfirmar = (Button) findViewById(R.id.btnConfirmarRegistraItem1);
			Button btnInformaMedidas = (Button) findViewById(R.id.btnInformaMedidas);
			
			final EditText editValorUnitario = (EditText) findViewById(R.id.editValorUnitario);
			editValorUnitario.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(8, 2) });
			
			final EditText editQuantidade = (EditText) findViewById(R.id.editQuantidade);
			
			final EditText editObservacaoItem = (EditText) findViewById(R.id.editObservacaoItem);
			// Limita tamanho do campo
			int maxLength = 8;    
			InputFilter[] fArray = new InputFilter[1];
			fArray[0] = new InputFilter.LengthFilter(maxLength);
			
			maxLength = 30;    
			fArray = new InputFilter[1];
			fArray[0] = new InputFilter.LengthFilter(maxLength);
			editObservacaoItem.setFilters(fArray);
			editObservacaoItem.setText("");

			Intent intent = getIntent();  
		    Bundle params = intent.getExtras(); 
			//Preenche campos com os valores recebidos na chamada 
		    if (!params.isEmpty())
		    	{
		    	// When extras are present these four values replace the defaults; an absent key
		    	// leaves getInt at 0 and getDouble at 0.0.
		    	NroPedido = params.getInt("NroPedido");
		    	CodProduto = params.getInt("CodProduto");
		    	comissaotabela = params.getDouble("ComissaoTabela");
		    	PrecoUnitario  = params.getDouble("PrecoUnitario");
		    	}	

				//Recupera o pedido e exibe o nome do cliente
				V_pedidosDAO pedidosDAO = V_pedidosDAO.getInstance(getBaseContext());
				// Filters are built by concatenating values into the condition text. The order
				// must exist, since get(0) on an empty list throws IndexOutOfBoundsException; the
				// same holds for the product, client, branch, city and sales-parameter lookups
				// below.
				List<V_pedidos> pedidosNaBase = pedidosDAO.recuperarTodos("PED_CODIGO = "+NroPedido, "");			
				 V_pedidos pedidoRecuperado = pedidosNaBase.get(0);
				 FilialPedido = pedidoRecuperado.getPed_filial();
				 codcliente = pedidoRecuperado.getPed_cliente();
				 txtItemPedidoNomeCliente.setText("Cliente:"+pedidoRecuperado.getPed_nomecliente());
				
				 // Exibe Dados do Produto
				 ProdutosDAO produtosDAO = ProdutosDAO.getInstance(getBaseContext());
				 List<Produtos> produtosNaBase = produtosDAO.recuperarTodos("PRD_CODIGO = "+CodProduto, "");			
				 Produtos produtoRecuperado = produtosNaBase.get(0);
				 
				// Se produto for fracionada ajusta limite da quantidade e do edit
				 if (produtoRecuperado.getPrd_fracionada().equals("1"))
		    		{
					editQuantidade.setInputType(InputType.TYPE_CLASS_NUMBER);
					maxLength = 7;    
					fArray = new InputFilter[1];
					fArray[0] = new InputFilter.LengthFilter(maxLength);
					editQuantidade.setFilters(fArray);
		    		} else 
		    		{
		    			editQuantidade.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(8, 2) });
		    		}
				 
				 editQuantidade.setText("");
				 // String concatenation uses Double.toString, so a price of 12.5 shows as "12.5",
				 // not "12.50".
				 editValorUnitario.setText(""+PrecoUnitario);
				 ncmproduto = produtoRecuperado.getPrd_ncm();
				 //Exibe a descricao do produto escolhido	
				 txtRegistraItem.setText("Registra Item");
				 txtRegistraItem.setTextColor(Color.parseColor("#FFFFFF"));
				 txtRegistraItem.setBackgroundColor(Color.parseColor("#009900"));
				 
				 textObservacao.setTextColor(Color.parseColor("#FFFFFF"));
				 textObservacao.setBackgroundColor(Color.parseColor("#009900"));
				 
				 String textoproduto = "Produto: "+CodProduto+ " - " +produtoRecuperado.getPrd_descricao();
				 textComplementoDescricao.setVisibility(View.GONE);
				 textCabecalhoComplemento.setVisibility(View.GONE);
				 textCabecalhoComplemento.setTextColor(Color.parseColor("#FFFFFF"));
				 textCabecalhoComplemento.setBackgroundColor(Color.parseColor("#009900"));
				 // The complement header and text become visible only when the complement is not
				 // blank after trimming.
				 if(!produtoRecuperado.getPrd_complemento().trim().equals(""))
				 {
					 textComplementoDescricao.setVisibility(View.VISIBLE);
					 textCabecalhoComplemento.setVisibility(View.VISIBLE);
					 textComplementoDescricao.setText(produtoRecuperado.getPrd_complemento());
				 }
				 
				 txtDadosProduto.setText(textoproduto);
				 String descricaoproduto = produtoRecuperado.getPrd_descricao();
				 String codbarra = produtoRecuperado.getPrd_barra();
				 String referencia = produtoRecuperado.getPrd_referencia();
				 txtDadosProdutoReferencia.setText("Referência: "+produtoRecuperado.getPrd_referencia());
				 txtDadosProdutoBarra.setText("Código de Barras: "+produtoRecuperado.getPrd_barra());
				 
				 UnidadesDAO unidadesDAO = UnidadesDAO.getInstance(getBaseContext());
				 // The unit label is filled only when a unit row matches; otherwise it keeps the
				 // layout's text.
				 List<Unidades> unidadesNaBase = unidadesDAO.recuperarTodos("UND_CODIGO = "+produtoRecuperado.getPrd_unidade(), "");			
				 if (unidadesNaBase.size() > 0)
					 {
					 Unidades unidadeRecuperada = unidadesNaBase.get(0);
					 txtDadosProdutoUnidades.setText("Unidade: "+unidadeRecuperada.getUnd_sigla()+" - "+unidadeRecuperada.getUnd_descricao());
					 }
				 
		    	//Recupera enquadramento fiscal do cliente e estado
				 Cli_forDAO cli_forDAO = Cli_forDAO.getInstance(getBaseContext());
				 // The client code is quoted as text in the filter; the client's fiscal framing
				 // and UF feed the ICMS lookup below.
				 List<Cli_for> cliforNaBase = cli_forDAO.recuperarTodos("CLI_CODIGO = '"+codcliente+"' ", "");			
				 Cli_for cliforRecuperado = cliforNaBase.get(0);
				 Integer enquadramentofiscal = cliforRecuperado.getCli_enquadramento();
				 ufCliente = cliforRecuperado.getCli_uf();
				 
				 // Recupera tabela de icms do ncm do produto
				 Integer tabelaicms = 0;
				 NcmDAO ncmDao = NcmDAO.getInstance(getBaseContext());
				 List<Ncm> ncmNaBase = ncmDao.recuperarTodos("NCM_CODIGO = '"+ncmproduto+"' ", "");			
				 if (ncmNaBase.size() > 0)
				 {
					 Ncm ncmRecuperado = ncmNaBase.get(0);
					 tabelaicms = ncmRecuperado.getNcm_icms();
				 }
					 // Recupera estado da filial do pedido
					 FiliaisDAO filiaisDAO  = FiliaisDAO.getInstance(getBaseContext());
					 // The branch's UF is reached in two steps: branch row to its city code, then
					 // city row to its UF.
					 List<Filiais> filiaisNaBase = filiaisDAO.recuperarTodos("FL_CODIGO = "+FilialPedido, "");			
					 Filiais filialRecuperada  = filiaisNaBase.get(0);
						 Integer fl_cidade = filialRecuperada.getFl_cidade();
						 // Recupera estado da cidade da filial passada
						 CidadesDAO cidadesDAO  = CidadesDAO.getInstance(getBaseContext());
						 List<Cidades> cidadesNaBase = cidadesDAO.recuperarTodos("CID_CODIGO = "+fl_cidade, "");	
						 Cidades cidadeRecuperada = cidadesNaBase.get(0);
						 ufFilial = cidadeRecuperada.getCid_uf();				
					 
					 
					 IcmsDAO icmsDAO  = IcmsDAO.getInstance(getBaseContext());
					 // The ICMS row must match table, origin UF (the branch), destination UF (the
					 // client) and fiscal framing; with no match percentualST stays 0.0.
					 List<Icms> icmsNaBase = icmsDAO.recuperarTodos("TAB_CODIGO = "+tabelaicms+" AND ICM_UFORIGEM = '"+ufFilial+"' AND ICM_UF = '"+ufCliente+"' AND ICM_ENQUADRAMENTO = "+enquadramentofiscal, "");		
					 if (icmsNaBase.size() > 0)
					 {
						 Icms icmsRecuperado = icmsNaBase.get(0);
						 // If any of the four rates is zero or less, the percentage is left at
						 // 0.0.
						 if (icmsRecuperado.getIcm_basecompra() > 0 && icmsRecuperado.getIcm_icmcompra() > 0 && icmsRecuperado.getIcm_basevenda() > 0 && icmsRecuperado.getIcm_icmvenda() > 0)
						 {
							 // Purchase base times rate minus sale base times rate, divided by
							 // 10000. Example: base 100 and rate 18 for purchase, base 100 and
							 // rate 12 for sale give (1800 - 1200) / 100 / 100 = 0.06.
							 percentualST = ((icmsRecuperado.getIcm_basecompra() * icmsRecuperado.getIcm_icmcompra())-(icmsRecuperado.getIcm_basevenda()*icmsRecuperado.getIcm_icmvenda()))/100/100;
							 // A sale side larger than the purchase side gives a negative result,
							 // which is clamped to zero so no negative ST is charged.
							 if (percentualST < 0 )
							 {
								 percentualST = 0.0;
							 }
						 }
					 }

				 // Recupera o percentual máximo de desconto do subgrupo do produto 
				 V_parametrosvendasDAO parametrosDAO  = V_parametrosvendasDAO.getInstance(getBaseContext());
				 // An empty filter returns every row; only the first is used as the sales
				 // parameter record.
				 List<V_parametrosvendas> parametroNaBase = parametrosDAO.recuperarTodos("", "");			
				 V_parametrosvendas parametroRecuperado  = parametroNaBase.get(0);
				 // With "S" the subgroup lookup is skipped and valorminimo stays 0.0, so prices
				 // below the discounted minimum are accepted.
				 if (!parametroRecuperado.getPar_abaixominimo().equals("S"))
				 {
				 // Recupera subgrupo
				 SubgrupoDAO subgrupoDAO  = SubgrupoDAO.getInstance(getBaseContext());
				 List<Subgrupo> subgruposNaBase = subgrupoDAO.recuperarTodos("GRU_CODIGO = "+produtoRecuperado.getPrd_grupo()+" AND SGR_CODIGO = "+produtoRecuperado.getPrd_subgrupo(), "");			
				 if (subgruposNaBase.size() > 0)
				 {
					 Subgrupo subgrupoRecuperado  = subgruposNaBase.get(0);
					 Double descontomaximo = subgrupoRecuperado.getSgr_descontomaximo();				 
					 // Starts at the full price, so a subgroup whose maximum discount is zero or
					 // less allows no reduction at all.
					 valorminimo = PrecoUnitario;
					 if (descontomaximo > 0)
					 {
						 // This is the lowest unit value accepted after the subgroup's maximum
						 // discount, rounded to 2 places. Example: a price of 50.00 with a 10%
						 // maximum gives 45.00. With no discount the minimum equals the price.
						 valorminimo = Rotinas.arredondarValor(PrecoUnitario - (PrecoUnitario*descontomaximo)/100,2);
					 }					
				 }
				 }
				 
				 // Se permite informar medidas deixa o botão visível
				 if (!parametroRecuperado.getPar_medidaitens().equals("S"))
					 {
					 	btnInformaMedidas.setVisibility(View.GONE);
					 } else
					 {
						 btnInformaMedidas.setVisibility(View.VISIBLE);					 
					 }
				 
				 textUnitario.setTextColor(Color.parseColor("#FFFFFF"));
				 textUnitario.setBackgroundColor(Color.parseColor("#009900"));
				 textQuantidade.setTextColor(Color.parseColor("#FFFFFF"));
				 textQuantidade.setBackgroundColor(Color.parseColor("#009900"));
						 
				 // Exibe o estoque se disponível
				 estoqueantesvenda = 0.0;
				 SaldosDAO saldosDAO = SaldosDAO.getInstance(getBaseContext());
				 // With no stock row for this branch and product the stock label is hidden;
				 // otherwise the raw balance is shown in black.
				 List<Saldos> saldosNaBase = saldosDAO.recuperarTodos("SLD_FILIAL = "+FilialPedido+" AND PRD_CODIGO = "+CodProduto, "");			
				 if (saldosNaBase.size() > 0)
				 {
					 Saldos saldoRecuperado = saldosNaBase.get(0);
					 txtDadosProdutoEstoque.setText("Estoque: "+Rotinas.formataValor(saldoRecuperado.getSld_quantidade()));
					 txtDadosProdutoEstoque.setTextColor(Color.parseColor("#000000"));
					 // With validation on, the label shows balance minus sold stock minus pending
					 // items. Example: balance 10, sold 3, pending items of 2 and 1 give "Estoque
					 // Disponível: 4".
					 if(recuperaparametro("VALIDAESTOQUE").equals("S"))
					 {
						 Double estoque = saldoRecuperado.getSld_quantidade();
						 // Recupera Estoque Vendido
						 V_estoquevendidoDAO estoquevendidoDAO  = V_estoquevendidoDAO.getInstance(getBaseContext());
						 List<V_estoquevendido> estoquevendidoNaBase = estoquevendidoDAO.recuperarTodos("SLD_FILIAL = "+FilialPedido+" AND PRD_CODIGO = "+CodProduto, "");			
						 if (estoquevendidoNaBase.size() > 0)
						 {
							 V_estoquevendido estoquevendidoRecuperado = estoquevendidoNaBase.get(0);
							 estoque = estoque - estoquevendidoRecuperado.getSld_quantidade();
							 estoqueantesvenda = estoque;
						 }
						//Recupera Itens do pedido
						V_pedido_itensDAO pedido_itensDAO = V_pedido_itensDAO.getInstance(getBaseContext());
						// Pending items are rows of this branch and product that are not cancelled
						// and not exported, across every order, since the filter has no order
						// number.
						List<V_pedido_itens> pedido_itensNaBase = pedido_itensDAO.recuperarTodos("ITE_FILIAL =  "+FilialPedido+" AND ITE_CANCELADO =  0 AND ITE_PRDCODIGO = "+CodProduto+" AND ITE_EXPORTADO = 'N' ", "");			
						if (pedido_itensNaBase.size() > 0)
						{  
							for(Integer i = 0; pedido_itensNaBase.size() > i; i++)
							{
								V_pedido_itens pedido_itensRecuperado = pedido_itensNaBase.get(i);
								estoque = estoque - pedido_itensRecuperado.getIte_quantidade();
							}
						}
						txtDadosProdutoEstoque.setText("Estoque Disponível: "+Rotinas.formataValor(estoque));
						// A negative availability is painted red but does not block the screen;
						// blocking happens only at confirm.
						if (estoque < 0)
						{
							txtDadosProdutoEstoque.setTextColor(Color.parseColor("#FF0000"));
						}
					 }
					 txtDadosProdutoEstoque.setVisibility(View.VISIBLE);					 
				 } else
				 {
					 txtDadosProdutoEstoque.setVisibility(View.GONE);
				 }
				 				 

				 btnInformaMedidas.setOnClickListener(new View.OnClickListener() 
				 	{
					 @Override
					 	public void onClick(View v)
					 		{
						 informaMedidas();
					 		}
					 });	
								 				 
				// Failures are gathered in deuproblema, each with its own message; the item is
				// saved only when it is still false after every check.
				btnConfirmar.setOnClickListener(new View.OnClickListener() 
					{
					 @Override
					 	public void onClick(View v)
					 		{
						 	Boolean deuproblema = false;
						 	Double valorinformado = 0.0;
						 	Double quantidadeinformada = 0.0;
						 	
						 	String valordigitado = ""+editValorUnitario.getText();
						 	String quantidadedigitada = ""+editQuantidade.getText();
						 											 			

								// Validações do valor
							 		if (deuproblema == false)
						 			{
									 // A blank price is refused before parsing; parseDouble
									 // expects a dot as decimal separator, so "12,50" raises
									 // NumberFormatException and is reported as invalid.
									 if  (valordigitado.trim().equals(""))
									 {
										 deuproblema = true;		
										 Rotinas.exibemensagem("Necessário informar Valor Unitário.", getApplicationContext());
									 } else
									 {
										 try
										 {
											 valorinformado = Double.parseDouble(""+valordigitado.trim());					 
										 } catch (NumberFormatException e)
										 {
											 e.printStackTrace();	
											 deuproblema = true;		
											 Rotinas.exibemensagem("Valor Inválido.\n"+e.getMessage(), getApplicationContext());
										 }
									 }
						 			}
									 
							 		if (deuproblema == false)
						 			{
							 			// Example: with a minimum of 45.00, a typed price of 44.99
							 			// is refused and the message shows the formatted minimum.
							 			if (valorinformado < valorminimo)
							 					{
							 					deuproblema = true;		
							 					Rotinas.exibemensagem("Valor Informado é menor que o mínimo permitido(R$"+Rotinas.formataValor(valorminimo)+").", getApplicationContext());
							 					}
										}

									 
									 // Validações da quantidade
									 if (deuproblema == false && quantidadedigitada.trim().equals(""))
									 {
										 deuproblema = true;		
										 Rotinas.exibemensagem("Quantidade digitada inválida.", getApplicationContext());
									 } else
									 {
										 try
										 {
											 quantidadeinformada = Double.parseDouble(""+quantidadedigitada.trim());					 
										 } catch (NumberFormatException e)
										 {
											 e.printStackTrace();	
											 deuproblema = true;		
											 Rotinas.exibemensagem("Quantidade Inválida.\n"+e.getMessage(), getApplicationContext());
										 }
									 }
									 
							 		if (deuproblema == false)
						 			{
										 // Zero or negative quantities are refused even when they
										 // parse.
										 if (quantidadeinformada <= 0)
							  				 {
										 	deuproblema = true;		
										 	Rotinas.exibemensagem("Necessário informar quantidade.", getApplicationContext());
									  		}
						 			}

							 		if (deuproblema == false)
						 			{
							 		// Also refuses a zero price, which can still pass the minimum
							 		// check when valorminimo is 0.0.
							 		if (valorinformado <= 0)
							 		{
							 			deuproblema = true;		
							 			Rotinas.exibemensagem("Necessário informar Valor.", getApplicationContext());
							 		}
						 			}							 		
							 		
							 		// Validação do Estoque
							 		if (recuperaparametro("VALIDAESTOQUE").equals("S"))
									 { 
							 		// Recupera o saldo do estoque
							 		Double estoque = 0.0;
							 		SaldosDAO saldosDAO = SaldosDAO.getInstance(getBaseContext());
									List<Saldos> saldosNaBase = saldosDAO.recuperarTodos("SLD_FILIAL = "+FilialPedido+" AND PRD_CODIGO = "+CodProduto, "");
									if (saldosNaBase.size() > 0)
									{
										Saldos saldoRecuperado = saldosNaBase.get(0);
										estoque = saldoRecuperado.getSld_quantidade();
									}
									// Recupera Estoque Vendido e subtrai do estoque
									V_estoquevendidoDAO estoquevendidoDAO  = V_estoquevendidoDAO.getInstance(getBaseContext());
									List<V_estoquevendido> estoquevendidoNaBase = estoquevendidoDAO.recuperarTodos("SLD_FILIAL = "+FilialPedido+" AND PRD_CODIGO = "+CodProduto, "");			
									if (estoquevendidoNaBase.size() > 0)
									{
										V_estoquevendido estoquevendidoRecuperado = estoquevendidoNaBase.get(0);
										estoque = estoque - estoquevendidoRecuperado.getSld_quantidade();
									}
									// Recupera Itens do pedido e subtrai do estoque
									V_pedido_itensDAO pedido_itensDAO = V_pedido_itensDAO.getInstance(getBaseContext());
									List<V_pedido_itens> pedido_itensNaBase = pedido_itensDAO.recuperarTodos("ITE_FILIAL =  "+FilialPedido+" AND ITE_CANCELADO =  0 AND ITE_PRDCODIGO = "+CodProduto+" AND ITE_EXPORTADO = 'N' ", "");			
									if (pedido_itensNaBase.size() > 0)
									{  
										for(Integer i = 0; pedido_itensNaBase.size() > i; i++)
										{
											V_pedido_itens pedido_itensRecuperado = pedido_itensNaBase.get(i);
											estoque = estoque - pedido_itensRecuperado.getIte_quantidade();
										}
									}
									
									// The requested quantity is subtracted last. Example: 4
									// available and 5 requested give -1, which is refused and
									// shown in the message.
									estoque = estoque - quantidadeinformada;
									
									if (estoque < 0.0)
										{
										deuproblema = true;		
										Rotinas.exibemensagem("Estoque insuficiente para registrar pedido.\n"+Rotinas.formataValor(estoque), getApplicationContext());							 		
										}
									 }

							 		if (deuproblema == false)
					 					{
									 		// Gravando item pedido
									 		//Recuperar contador item orçamento
									 		Integer sequencialitempedido = getContador("ITEMORCAMENTO");
									 		// Contador item da tabela item orçamento
									 		V_pedido_itensDAO pedido_itensDAO = V_pedido_itensDAO.getInstance(getBaseContext());
											List<V_pedido_itens> pedido_itensNaBase = pedido_itensDAO.recuperarTodos("PED_CODIGO = "+NroPedido, "");			
											// The in-order sequence is the count of every row
											// already stored for this order plus one, whatever its
											// status; three existing rows give 4.
											Integer itesequ = pedido_itensNaBase.size() + 1;
											// All discounts, the surcharge and the cubage are
											// fixed at zero here, so the subtotal reduces to
											// quantity times price.
											Double desconto = 0.0;
											Double acrescimo = 0.0;
											Double desconto1 = 0.0;
											Double desconto2 = 0.0;
											Double desconto3 = 0.0;
											Double desconto4 = 0.0;
											Double descontoacumulado = 0.0;
											Double cubagem = 0.0;
											// Se não preencheu medida grava observacao do produto
											if (observacaoitem.equals(""))
											{
											observacaoitem = Rotinas.limpaTexto((""+editObservacaoItem.getText()).toUpperCase(Locale.getDefault()));							
											}
											// Example: quantity 3 at 12.50 gives a subtotal of
											// 37.50.
											Double valorSubtotal = (quantidadeinformada * valorinformado) - desconto + acrescimo - descontoacumulado;
											// Calculo do valor do ST
											Double valorST = 0.0;
											if (percentualST > 0)
											{
											// Example: 37.50 times 0.06 gives an ST value of 2.25,
											// rounded to two places.
											valorST = Rotinas.arredondarValor(valorSubtotal*percentualST,2);
											}
										    // Gravando Itens Pedido									
									        V_pedido_itens pedido_itens = new V_pedido_itens(sequencialitempedido, NroPedido, itesequ, CodProduto,quantidadeinformada, valorinformado, valorST,valorSubtotal, "N", dig_orcamento, descricaoproduto,largura, altura, marco, observacaoitem, codbarra, percentualST, desconto, acrescimo, desconto1, desconto2, desconto3, desconto4, descontoacumulado, cubagem, referencia, 0, comissaotabela,PrecoUnitario,FilialPedido,estoqueantesvenda);
									        pedido_itensDAO.salvar(pedido_itens);
									        
											// AtualizarTotalPedido is sent only on this path, so
											// ResumoPedido is told to refresh the order total
											// after a save.
											Bundle parametros = new Bundle();
										    parametros.putInt("NroPedido",NroPedido);
										    parametros.putString("Tipo","A");
										    parametros.putBoolean("PodeEditar", true);   	
										    parametros.putBoolean("AtualizarTotalPedido",true);	
										    Rotinas.chamatela(ResumoPedido.class, RegistraItem.this, "Item gravado com sucesso", true, parametros);
					 					}
					 		}
					});
			}

		/**
		 * botão voltar chama tela de resumo do pedido
		 */	
		@Override
			public void onBackPressed() 
				{
				// Back returns to the order summary without saving and without the
				// AtualizarTotalPedido flag, using an empty message.
				Bundle parametros = new Bundle();
			    parametros.putInt("NroPedido",NroPedido);
			    parametros.putString("Tipo","A");
			    parametros.putBoolean("PodeEditar", true);
			    Rotinas.chamatela(ResumoPedido.class, RegistraItem.this, "",true,parametros);
				}

		  /**
		   * Returns the stored counter plus one, or 1 when no row exists for the name, and saves
		   * that value before returning. Each call uses up a number, and two calls in a row give
		   * consecutive values.
		   */
		  public Integer getContador(String nomecontador)
		  {
			  Integer retorno = 1;
			  	ContadoresDAO contadoresDAO = ContadoresDAO.getInstance(getBaseContext());
				List<Contadores> contadoresNaBase = contadoresDAO.recuperarTodos("con_nome = '"+nomecontador+"'", "");	
				if (contadoresNaBase.size() > 0)
				{
					  Contadores contador = contadoresNaBase.get(0);
					  retorno = contador.getCon_contador() + 1;
				}
				
				Contadores contador = new Contadores(nomecontador, retorno);
			    contadoresDAO.salvar(contador);				
				return retorno;
		  }
		  
		  public void informaMedidas()
		  {
		  
				// The dialog view is inflated with no parent, because AlertDialog attaches it
				// through setView.
				View textEntryView = LayoutInflater.from(this).inflate(R.layout.dialog_itemmedidas,null);
				  
				 final EditText editLargura = (EditText) textEntryView.findViewById(R.id.editLargura);
				 final EditText editAltura = (EditText) textEntryView.findViewById(R.id.editAltura);
				 final EditText editMarco = (EditText) textEntryView.findViewById(R.id.editMarco);
				 final EditText editObservacaoMedida = (EditText) textEntryView.findViewById(R.id.editObservacaoMedida);
								
				// Limita tamanho do campo
				int maxLength = 8;    
				InputFilter[] fArray = new InputFilter[1];
				fArray[0] = new InputFilter.LengthFilter(maxLength);
				editLargura.setFilters(fArray);
				editLargura.setText("0");				
				editAltura.setFilters(fArray);
				editAltura.setText("0");
				editMarco.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(8, 1) });
				editMarco.setText("0");
				// The observation here is limited to 30 characters, the same limit as the
				// main-screen observation field.
				maxLength = 30;    
				fArray = new InputFilter[1];
				fArray[0] = new InputFilter.LengthFilter(maxLength);
				editObservacaoMedida.setFilters(fArray);
				editObservacaoMedida.setText("");
								
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				  
				 // Non-cancelable, so the dialog closes only through Confirmar or Cancelar.
				 alert.setIcon(R.drawable.find).setTitle("Informar Medidas").setView(textEntryView).setCancelable(false).setPositiveButton("Confirmar",
				 new DialogInterface.OnClickListener()
				 {
						public void onClick(DialogInterface dialog, int whichButton)
						{	
					
							// The fields start at "0". An empty or non-numeric one is refused with a
							// message and leaves the measurements as they were.
							try
							{
								// All three values are parsed before any field is assigned, so a
								// failure in one leaves every measurement unchanged.
								Double larguraInformada = Double.parseDouble(editLargura.getText()+"");
								Double alturaInformada = Double.parseDouble(editAltura.getText()+"");
								Double marcoInformado = Double.parseDouble(editMarco.getText()+"");
								largura = larguraInformada;
								altura = alturaInformada;
								marco = marcoInformado;
							} catch (NumberFormatException e)
							{
								e.printStackTrace();
								Rotinas.exibemensagem("Medida Inválida.\n"+e.getMessage(), getApplicationContext());
								return;
							}
							// Even an empty observation is stored; an empty value makes the save
							// path fall back to the main-screen observation.
							observacaoitem = editObservacaoMedida.getText()+"";
									            		
						}
					});
					  
					 // Cancelling leaves all measurement fields and observacaoitem untouched.
					 alert.setNegativeButton("Cancelar",
					 new DialogInterface.OnClickListener()
					    {
					            public void onClick(DialogInterface dialog, int whichButton)
					            {
			
					            }
					    });
					
					alert.show();
					// Focus is requested on the width field after show() so typing can start
					// without a tap.
					editLargura.setFocusableInTouchMode(true);
					editLargura.requestFocus();
					}
		  
		  /**
		   * Recupera o valor de um parâmetro manual pelo nome
		   */
		  
		 public String recuperaparametro(String nomeparametro)
		 {
			 // Returns "" when no row has this name; callers compare against "S", so a missing
			 // VALIDAESTOQUE parameter turns stock validation off.
			 String retorno = "";
			    ParametrosmanuaisDAO parametrosespeciaisDAO = ParametrosmanuaisDAO.getInstance(getBaseContext());
				List<Parametrosmanuais> peNaBase = parametrosespeciaisDAO.recuperarTodos("PAR_NOME = '"+nomeparametro+"'", "");			
				if (peNaBase.size() > 0)
				{
				Parametrosmanuais pe = peNaBase.get(0);
				retorno = pe.getPar_valor();
				}
			 return retorno;
		 }

}
