/*
 * Robolectric tests for building and closing orders: pricing items from lists against minimum
 * price, stock and ST, paying by a registered condition or by manual parcels, the finalization
 * dialogs, and a price lookup that makes no order. Each test sets up data with sincronizado,
 * sometimes with SQL that changes sales parameters first. It walks the activities and dialogs
 * through the inherited helpers, then checks the stored order, items and parcels through pedido,
 * itens and parcelas. parcela and abreEmAberto are steps reused inside this class.
 */
package br.inf.nedel.digiadmvendas;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import br.inf.nedel.digiadmvendas.dados.V_pedido_itens;
import br.inf.nedel.digiadmvendas.dados.V_pedido_pgto;
import br.inf.nedel.digiadmvendas.dados.V_pedidos;
import br.inf.nedel.digiadmvendas.dados.V_pedidosDAO;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PedidoTest extends TelasDePedido {

	@Test
	public void novoPedidoComCondicaoCadastradaFechaOPedido() throws Exception {
		sincronizado("");
		// Client 2 (SC, reseller, seller 2, no condition of its own) from the branch in RS.
		ResumoPedido resumo = novoPedido("BOA VISTA", "MATRIZ", ResumoPedido.class);
		// A new order is stored with -1 here, and finalizing sets it to 0.
		assertEquals(-1, pedido(1).getPed_orcamento());
		resumo = item(resumo, "TINTA", 1, "274.90", "3");
		resumo = item(resumo, "FECHADURA", 0, "89.90", "1");
		// 3 x 274.90 = 824.70 plus 89.90 gives 914.60; ST falls only on the paint, 824.70 x 11.8 %
		// = 97.3146, shown as 97.31.
		assertEquals("Total do Pedido: R$ 914.60", texto(resumo, R.id.txtTotalPedido));
		assertEquals("Valor da ST: R$ 97.31", texto(resumo, R.id.txtTotalSt));

		resumo.findViewById(R.id.btnFinalizaPedido).performClick();
		// Finalizing shows, in order, the condition, the observation and reference fields, the
		// e-mail, and a last confirmation.
		escolhe(dialogo(), R.id.spinnercondpgto, 3); // 30/60/90 DIAS, 2.5 % surcharge
		botao(AlertDialog.BUTTON_POSITIVE);
		escreve(dialogo(), R.id.editTextObs1, "entregar pela manha");
		escreve(dialogo(), R.id.editTextNroPedidoCliente, "pc-77");
		escreve(dialogo(), R.id.editTextOrdemCompra, "oc-9");
		botao(AlertDialog.BUTTON_POSITIVE);
		escreve(dialogo(), R.id.editTextEmail, "compras@boavista.com.br");
		botao(AlertDialog.BUTTON_POSITIVE);
		botao(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Pedido 1 finalizado com sucesso", aviso());

		V_pedidos pedido = pedido(1);
		assertEquals(0, pedido.getPed_orcamento());
		assertEquals(3, pedido.getPed_condpgto());
		assertEquals(2, pedido.getPed_vendedor());
		assertEquals(1, pedido.getPed_filial());
		// Observation and reference fields are stored in uppercase, while the e-mail keeps its
		// case.
		assertEquals("ENTREGAR PELA MANHA", pedido.getPed_obs1());
		assertEquals("PC-77", pedido.getPed_nropedidocliente());
		assertEquals("OC-9", pedido.getPed_nroordemcompra());
		assertEquals("compras@boavista.com.br", pedido.getPed_emails());
		assertEquals("S", pedido.getPed_enviaemail());
		// The surcharge goes on each item; ST (11.8 % from RS to SC) is taken again on the new subtotal.
		List<V_pedido_itens> itens = itens(1);
		// 824.70 x 2.5 % = 20.6175, rounded to 20.62; the subtotal becomes 845.32, and its ST is
		// 845.32 x 11.8 % = 99.748, rounded to 99.75.
		assertEquals(20.62, itens.get(0).getIte_acrescimo(), 0.001);
		assertEquals(845.32, itens.get(0).getIte_subtotal(), 0.001);
		assertEquals(99.75, itens.get(0).getIte_st(), 0.001);
		// 89.90 x 2.5 % = 2.2475, rounded to 2.25, giving 92.15; the order total is 845.32 + 92.15
		// = 937.47.
		assertEquals(2.25, itens.get(1).getIte_acrescimo(), 0.001);
		assertEquals(92.15, itens.get(1).getIte_subtotal(), 0.001);
		assertEquals(0.0, itens.get(1).getIte_st(), 0.001);
		assertEquals(2, pedido.getPed_nroitens());
		assertEquals(937.47, pedido.getPed_total(), 0.001);
		assertEquals(99.75, pedido.getPed_valorst(), 0.001);
		assertEquals(0.0, pedido.getPed_vlrflex(), 0.001);
		// Three parcels at 30, 60 and 90 days that pay items and ST.
		List<V_pedido_pgto> parcelas = parcelas(1);
		assertEquals(3, parcelas.size());
		for (int i = 0; i < 3; i++) {
			assertEquals(30 * (i + 1), parcelas.get(i).getPg_dias());
			// Each parcel is (937.47 + 99.75) / 3 = 1037.22 / 3 = 345.74.
			assertEquals(345.74, parcelas.get(i).getPg_valor(), 0.001);
		}

		MenuPrincipal menu = menu();
		// No open order remains once this one is finalized, so the menu hides that entry.
		assertFalse(linhas(menu.findViewById(R.id.list)).contains("Pedidos em Aberto"));
		clicaItem(menu.findViewById(R.id.list), "Pedidos Fechados");
		ListaPedidos fechados = proxima(menu, ListaPedidos.class);
		botao(AlertDialog.BUTTON_POSITIVE);
		assertTrue(linhas(fechados.findViewById(R.id.listaPedidos)).get(0).startsWith("Número do Pedido:1\n"));
	}

	@Test
	public void novoPedidoComParcelasManuais() throws Exception {
		// The statements switch off registered payment conditions and the seller's choice of price
		// list.
		sincronizado("UPDATE V_PARAMETROSVENDAS SET PAR_CONDPGTOCADASTRADA = 'N';"
				+ "UPDATE PARAMETROSMANUAIS SET PAR_VALOR = 'N' WHERE PAR_NOME = 'VENDEDORSELECIONATABELA';");
		// Client 3 has no seller: the order asks for one.
		PesquisaVendedor vendedores = novoPedido("JOÃO CARLOS", "MATRIZ", PesquisaVendedor.class);
		clicaItem(vendedores.findViewById(R.id.listVendedor), "MARIANA");
		ResumoPedido resumo = proxima(vendedores, ResumoPedido.class);

		// Without a choice of price list the item is registered in a dialog, at the listed price.
		resumo.findViewById(R.id.btnNovoItem).performClick();
		PesquisaProduto produtos = proxima(resumo, PesquisaProduto.class);
		// The product search opens over a dialog that is confirmed with no filter.
		botao(AlertDialog.BUTTON_POSITIVE);
		clicaItem(produtos.findViewById(R.id.listProdutos), "LONA");
		AlertDialog item = dialogo();
		assertEquals("6.5", ((EditText) item.findViewById(R.id.editValorUnitario)).getText().toString());
		escreve(item, R.id.editValorUnitario, "12.12");
		// 2.5 x 12.12 = 30.30 becomes the order total checked at the end.
		escreve(item, R.id.editQuantidade, "2.5");
		item.findViewById(R.id.btnConfirmarRegistraItem1).performClick();
		espera();
		assertEquals("Item registrado", aviso());
		produtos.onBackPressed();
		resumo = proxima(produtos, ResumoPedido.class);
		// Without a registered condition, finalizing stays hidden until parcels are entered from
		// the payment screen.
		assertEquals(View.GONE, resumo.findViewById(R.id.btnFinalizaPedido).getVisibility());
		assertEquals(View.VISIBLE, resumo.findViewById(R.id.btnCondPgto).getVisibility());
		resumo.findViewById(R.id.btnCondPgto).performClick();
		ResumoPgto pagamento = proxima(resumo, ResumoPgto.class);
		int ano = Calendar.getInstance().get(Calendar.YEAR) + 1;
		// The DatePicker month is zero-based, so 9 is October, as the first listed parcel shows;
		// 40.00 exceeds the 30.30 total and is refused.
		parcela(pagamento, "40.00", ano, 9, 15);
		assertEquals("Valor para parcelas não pode ser superior ao total do pedido.", aviso());
		// The refused parcel leaves its dialog open, so it is cancelled before the next attempt.
		dialogo().cancel();
		parcela(pagamento, "10.10", ano, 9, 15);
		assertEquals("Parcela Registrada", aviso());
		// Two parcels of 10.10 leave 30.30 - 20.20 = 10.10 still to be paid.
		parcela(pagamento, "10.10", ano, 10, 15);
		// Opened again, the screen numbers a new parcel after the ones it lists.
		pagamento.onBackPressed();
		resumo = proxima(pagamento, ResumoPedido.class);
		resumo.findViewById(R.id.btnCondPgto).performClick();
		pagamento = proxima(resumo, ResumoPgto.class);
		parcela(pagamento, null, ano, 11, 15); // the remaining 10.10, as offered
		// The remaining 10.10 is taken, so nothing is left to pay and the new-parcel button hides.
		assertEquals(View.GONE, pagamento.findViewById(R.id.btnNovoPgto).getVisibility());
		List<String> linhas = linhas(pagamento.findViewById(R.id.listaPgto));
		assertEquals("Parcela: 1\nVencimento: 15/10/" + ano + "\nValor: R$ 10.10", linhas.get(0));
		assertEquals("Parcela: 2\nVencimento: 15/11/" + ano + "\nValor: R$ 10.10", linhas.get(1));
		assertEquals("Parcela: 3\nVencimento: 15/12/" + ano + "\nValor: R$ 10.10", linhas.get(2));

		pagamento.onBackPressed();
		resumo = proxima(pagamento, ResumoPedido.class);
		// "Retornar" at the confirmation, then finalized with the e-mail box unchecked: no e-mail.
		resumo.findViewById(R.id.btnFinalizaPedido).performClick();
		// With no condition dialog the sequence is observation, e-mail, confirmation; the negative
		// button at the confirmation returns without finalizing.
		botao(AlertDialog.BUTTON_POSITIVE);
		botao(AlertDialog.BUTTON_POSITIVE);
		botao(AlertDialog.BUTTON_NEGATIVE);
		resumo.findViewById(R.id.btnFinalizaPedido).performClick();
		botao(AlertDialog.BUTTON_POSITIVE);
		((CheckBox) dialogo().findViewById(R.id.check_enviapedidoemail)).setChecked(false);
		botao(AlertDialog.BUTTON_POSITIVE);
		botao(AlertDialog.BUTTON_POSITIVE);
		V_pedidos pedido = pedido(1);
		assertEquals(0, pedido.getPed_orcamento());
		assertEquals(2, pedido.getPed_vendedor());
		assertEquals(30.30, pedido.getPed_total(), 0.001);
		assertEquals(14.05, pedido.getPed_vlrflex(), 0.001); // 2.5 x (12.12 - 6.50)
		assertEquals("N", pedido.getPed_enviaemail());
		assertEquals(3, parcelas(1).size());
	}

	/** "Nova Parcela" on ResumoPgto: value (null keeps the one offered), due date, confirm. */
	static void parcela(ResumoPgto pagamento, String valor, int ano, int mes, int dia) {
		// Each click that opens a dialog is followed by espera before dialogo() is read; a null
		// value leaves the field as offered.
		pagamento.findViewById(R.id.btnNovoPgto).performClick();
		espera();
		if (valor != null) escreve(dialogo(), R.id.editValorParcela, valor);
		((DatePicker) dialogo().findViewById(R.id.dpDataVencto)).updateDate(ano, mes, dia);
		dialogo().findViewById(R.id.btnConfirmarPgto).performClick();
		espera();
	}

	@Test
	public void precoMinimoEstoqueESt() throws Exception {
		sincronizado("");
		// Client 1: RS reseller with seller and condition of its own, branch in RS.
		ResumoPedido resumo = novoPedido("PIONEIRA", "MATRIZ", ResumoPedido.class);

		// Price list 1: 274.90, at most 5 % off for paints -> 261.15 (rounded to cents).
		RegistraItem tinta = novoItem(resumo, "TINTA", 1);
		// 274.90 x 95 % = 261.155, rounded down to 261.15, so 261.14 is refused and 261.15
		// accepted.
		assertEquals("274.9", ((EditText) tinta.findViewById(R.id.editValorUnitario)).getText().toString());
		registra(tinta, "261.14", "1");
		assertEquals("Valor Informado é menor que o mínimo permitido(R$261.15).", aviso());
		registra(tinta, "261.15", "1");
		resumo = proxima(tinta, ResumoPedido.class);

		// Window at the consumer price; 8 in stock at the branch.
		RegistraItem janela = novoItem(resumo, "JANELA", 0);
		assertEquals("459.0", ((EditText) janela.findViewById(R.id.editValorUnitario)).getText().toString());
		// 8 in stock against 9 asked shows the shortfall, -1.00, in the message.
		registra(janela, "459.00", "9");
		assertEquals("Estoque insuficiente para registrar pedido.\n-1.00", aviso());
		registra(janela, "459.00", "6");
		resumo = proxima(janela, ResumoPedido.class);

		List<V_pedido_itens> itens = itens(1);
		// 261.15 x 6.8 % = 17.7582, rounded to 17.76.
		assertEquals(17.76, itens.get(0).getIte_st(), 0.001); // 6.8 % inside RS
		assertEquals(2.0, itens.get(0).getIte_percentualcomissao(), 0.001); // the list's commission
		assertEquals(0.0, itens.get(1).getIte_st(), 0.001); // NCM without ST
		assertEquals(3.0, itens.get(1).getIte_percentualcomissao(), 0.001); // COMISSAOPADRAO
		assertEquals(2, pedido(1).getPed_nroitens());
		// 261.15 + 6 x 459.00 = 3015.15; the flex is 261.15 - 274.90 = -13.75.
		assertEquals(3015.15, pedido(1).getPed_total(), 0.001);
		assertEquals(17.76, pedido(1).getPed_valorst(), 0.001);
		assertEquals(-13.75, pedido(1).getPed_vlrflex(), 0.001); // 261.15 against the list's 274.90

		// Another open order sees the 6 windows already sold.
		resumo = novoPedido("PIONEIRA", "MATRIZ", ResumoPedido.class);
		janela = novoItem(resumo, "JANELA", 0);
		// 8 - 6 = 2 windows remain for the second order, so 3 is refused with the same -1.00
		// shortfall.
		assertEquals("Estoque Disponível: 2.00", texto(janela, R.id.txtDadosProdutoEstoque));
		registra(janela, "459.00", "3");
		assertEquals("Estoque insuficiente para registrar pedido.\n-1.00", aviso());
		// Measurements: a cleared field is refused and leaves the ones given before.
		janela.findViewById(R.id.btnInformaMedidas).performClick();
		escreve(dialogo(), R.id.editLargura, "1.2");
		escreve(dialogo(), R.id.editAltura, "1.5");
		botao(AlertDialog.BUTTON_POSITIVE);
		janela.findViewById(R.id.btnInformaMedidas).performClick();
		// Clearing the height makes the second entry fail, and the item still gets 1.2 x 1.5 from
		// the first.
		escreve(dialogo(), R.id.editAltura, "");
		botao(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Medida Inválida.\nempty String", aviso());
		// 2 fits the stock left, and this item is the first of order 2.
		registra(janela, "459.00", "2");
		assertEquals(1.2, itens(2).get(0).getIte_largura(), 0.001);
		assertEquals(1.5, itens(2).get(0).getIte_altura(), 0.001);

		// A cancelled item leaves the order's totals.
		resumo = abreEmAberto(1);
		// A long press on item 2 of order 1 and a confirmation cancel it, leaving one item worth
		// 261.15.
		pressiona(resumo.findViewById(R.id.listaItens), "ID do item do pedido: 2");
		botao(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, itens(1).get(1).getIte_cancelado());
		assertEquals(1, pedido(1).getPed_nroitens());
		assertEquals(261.15, pedido(1).getPed_total(), 0.001);
	}

	/** Opens an open order from "Pedidos em Aberto". */
	ResumoPedido abreEmAberto(int numero) {
		// The menu is reopened, so this works from any screen the test has reached.
		MenuPrincipal menu = menu();
		clicaItem(menu.findViewById(R.id.list), "Pedidos em Aberto");
		ListaPedidos abertos = proxima(menu, ListaPedidos.class);
		clicaItem(abertos.findViewById(R.id.listaPedidos), "Número do Pedido:" + numero + "\n");
		return proxima(abertos, ResumoPedido.class);
	}

	@Test
	public void consultaPrecosMostraPrecosSemPedido() throws Exception {
		// Price list 0 with promotions on: product 202 has a promotion running ten more days, and
		// product 103's promotion ended yesterday.
		sincronizado("UPDATE V_PARAMETROSVENDAS SET PAR_TABELAPRECOS = 0;"
				+ "UPDATE PARAMETROSMANUAIS SET PAR_VALOR = 'S' WHERE PAR_NOME = 'USAPRECOPROMOCIONALAPK';"
				+ "UPDATE PRODUTOS SET PRD_PRECOPROMO = 5.90, PRD_DTVECTOPROMO = FORMATDATETIME(DATEADD(DAY, 10, CURRENT_DATE), 'MM/dd/yyyy') WHERE PRD_CODIGO = 202;"
				+ "UPDATE PRODUTOS SET PRD_PRECOPROMO = 80, PRD_DTVECTOPROMO = FORMATDATETIME(DATEADD(DAY, -1, CURRENT_DATE), 'MM/dd/yyyy') WHERE PRD_CODIGO = 103;");
		MenuPrincipal menu = menu();
		clicaItem(menu.findViewById(R.id.list), "Consulta Preços");
		PesquisaProduto produtos = proxima(menu, PesquisaProduto.class);
		botao(AlertDialog.BUTTON_POSITIVE);
		List<String> linhas = linhas(produtos.findViewById(R.id.listProdutos));
		assertEquals(5, linhas.size());
		// Product 103's promotion has ended, so its normal 89.90 shows with no promotion line.
		assertEquals("FECHADURA EXTERNA CROMADA\nReferência: FE-200\nCódigo de Barras: 7896543210031\nCódigo: 103\nValor: R$ 89.90\nEstoque Geral: 55.00", linhas.get(0));
		// Product 202's row adds the promotion end date and the normal price, and takes 5.90 as
		// its value.
		assertEquals("LONA PLÁSTICA PRETA 4M LARGURA\nReferência: LP-4M\nCódigo de Barras: 7896543210055\nCódigo: 202\nPromoção até: "
				+ Rotinas.formataData(Rotinas.getCurrentDate(10)) + "\nPreço normal: 6.50\nValor: R$ 5.90\nEstoque Geral: 150.50", linhas.get(2));

		clicaItem(produtos.findViewById(R.id.listProdutos), "JANELA");
		Spinner precos = dialogo().findViewById(R.id.spinnerListapreco);
		// The lookup lists each price of the product: the consumer price first, then each list
		// with its number and name.
		assertEquals("VENDA CONSUMIDOR\nPreço: R$ 459.00", ((ItemListView) precos.getAdapter().getItem(0)).getTexto());
		assertEquals("Lista: 1 - TABELA REVENDA\nPreço: R$ 439.00", ((ItemListView) precos.getAdapter().getItem(1)).getTexto());
		// The confirm button is hidden, so no item can be registered from the lookup.
		assertEquals(View.GONE, dialogo().getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
		botao(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(0, (int) V_pedidosDAO.getInstance(contexto).contarRegistro(""));
	}
}
