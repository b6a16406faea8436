/*
 * Robolectric tests drive the order lists opened from the main menu: open, cancelled, closed and
 * finalized orders. Each test prepares data with sincronizado, creates orders through the
 * inherited order helpers, then moves from screen to screen with proxima. It checks titles, list
 * rows and totals on screen, and the stored rows through pedido and itens. The periodo helper
 * answers the search dialog's date filter with one same-day period, so the closed list can be
 * narrowed to a single day.
 */
package br.inf.nedel.digiadmvendas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListaPedidosTest extends TelasDePedido {

	@Test
	public void pedidosEmAbertoAbreECancela() throws Exception {
		sincronizado("");
		// Orders are numbered in creation order, so PIONEIRA becomes order 1 and BOA VISTA order
		// 2, as the row texts below expect.
		item(novoPedido("PIONEIRA", "MATRIZ", ResumoPedido.class), "JANELA", 1, "439.00", "1");
		item(novoPedido("BOA VISTA", "MATRIZ", ResumoPedido.class), "TINTA", 1, "274.90", "2");

		MenuPrincipal menu = menu();
		clicaItem(menu.findViewById(R.id.list), "Pedidos em Aberto");
		ListaPedidos abertos = proxima(menu, ListaPedidos.class);
		assertEquals("[Digiadm]-Pedidos em Aberto", abertos.getTitle().toString());
		ListView lista = abertos.findViewById(R.id.listaPedidos);
		assertEquals(2, lista.getAdapter().getCount());
		// The text includes the line break that ends the number in each row, matching the row
		// format asserted in the other test.
		clicaItem(lista, "Número do Pedido:1\n");
		ResumoPedido resumo = proxima(abertos, ResumoPedido.class);
		assertEquals("Pedido 1", texto(resumo, R.id.txtResumoPedido));
		// An open order still accepts items; the cancelled order at the end of this test hides the
		// same button.
		assertEquals(View.VISIBLE, resumo.findViewById(R.id.btnNovoItem).getVisibility());

		resumo.onBackPressed();
		// Going back yields a new ListaPedidos, so the ListView is looked up again instead of
		// reusing the old reference.
		abertos = proxima(resumo, ListaPedidos.class);
		lista = abertos.findViewById(R.id.listaPedidos);
		// A long press on an order asks for cancellation, and the dialog message opens with the
		// client's full name.
		pressiona(lista, "Número do Pedido:2\n");
		assertTrue(shadowOf(dialogo()).getMessage().toString().startsWith("Cliente: MATERIAIS DE CONSTRUÇÃO BOA VISTA LTDA\n"));
		botao(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Pedido cancelado com sucesso", aviso());
		// The same adapter drops from 2 rows to 1 at once, and the cancel flag reaches both the
		// order ("S") and its item (1).
		assertEquals(1, lista.getAdapter().getCount());
		assertEquals("S", pedido(2).getPed_cancelado());
		assertEquals(1, itens(2).get(0).getIte_cancelado());

		menu = menu();
		clicaItem(menu.findViewById(R.id.list), "Pedidos Cancelados");
		ListaPedidos cancelados = proxima(menu, ListaPedidos.class);
		// The cancelled list opens over a search dialog, confirmed here without a filter before
		// the list is read.
		botao(AlertDialog.BUTTON_POSITIVE);
		assertEquals("[Digiadm]-Pedidos Cancelados", cancelados.getTitle().toString());
		clicaItem(cancelados.findViewById(R.id.listaPedidos), "Número do Pedido:2\n");
		resumo = proxima(cancelados, ResumoPedido.class);
		assertEquals("Pedido 2 CANCELADO", texto(resumo, R.id.txtResumoPedido));
		assertEquals(View.GONE, resumo.findViewById(R.id.btnNovoItem).getVisibility());
	}

	@Test
	public void pedidosFechadosPorClienteEPeriodoEFinalizados() throws Exception {
		sincronizado("");
		finaliza(item(novoPedido("PIONEIRA", "MATRIZ", ResumoPedido.class), "JANELA", 1, "439.00", "2"), 0);
		finaliza(item(novoPedido("BOA VISTA", "MATRIZ", ResumoPedido.class), "PORTA", 1, "369.90", "1"), 2);

		MenuPrincipal menu = menu();
		clicaItem(menu.findViewById(R.id.list), "Pedidos Fechados");
		ListaPedidos fechados = proxima(menu, ListaPedidos.class);
		// The lowercase "pioneira" still finds "CONSTRUTORA PIONEIRA LTDA", so the client search
		// ignores case.
		escreve(dialogo(), R.id.textoPesquisa, "pioneira");
		botao(AlertDialog.BUTTON_POSITIVE);
		assertEquals("[Digiadm]-Pedidos Fechados", fechados.getTitle().toString());
		List<String> linhas = linhas(fechados.findViewById(R.id.listaPedidos));
		assertEquals(1, linhas.size());
		assertTrue(linhas.get(0).startsWith("Número do Pedido:1\nCliente:[1]CONSTRUTORA PIONEIRA LTDA\nValor: R$ 878.00\n"));
		// The total counts only the filtered rows: 2 x 439.00 = 878.00.
		assertEquals("Total: 878.00", texto(fechados, R.id.txtTotalVenda));
		clicaItem(fechados.findViewById(R.id.listaPedidos), "Número do Pedido:1\n");
		// A closed order can no longer be finalized from its summary.
		assertEquals(View.GONE, proxima(fechados, ResumoPedido.class).findViewById(R.id.btnFinalizaPedido).getVisibility());

		Calendar hoje = Calendar.getInstance();
		periodo(fechados, hoje);
		// Both orders were made today, so today-to-today lists both: 878.00 + 369.90 = 1,247.90,
		// shown with a thousands comma.
		assertEquals(2, fechados.<ListView>findViewById(R.id.listaPedidos).getAdapter().getCount());
		assertEquals("Total: 1,247.90", texto(fechados, R.id.txtTotalVenda));
		String dia = Rotinas.formataData(Rotinas.getCurrentDate());
		assertEquals(dia + " -> " + dia, texto(fechados, R.id.txtPeriodo));
		// Yesterday-to-yesterday excludes both orders, and the total falls to 0.00.
		hoje.add(Calendar.DATE, -1);
		periodo(fechados, hoje);
		assertEquals(0, fechados.<ListView>findViewById(R.id.listaPedidos).getAdapter().getCount());
		assertEquals("Total: 0.00", texto(fechados, R.id.txtTotalVenda));

		// A sync sends the closed orders; they come back numbered, as finalized.
		atualizaDados().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		menu = menu();
		// No closed orders remain after the sync, so the menu no longer offers that entry.
		assertFalse(linhas(menu.findViewById(R.id.list)).contains("Pedidos Fechados"));
		clicaItem(menu.findViewById(R.id.list), "Pedidos Finalizados");
		ListaPedidos finalizados = proxima(menu, ListaPedidos.class);
		botao(AlertDialog.BUTTON_POSITIVE);
		assertEquals("[Digiadm]-Pedidos Finalizados", finalizados.getTitle().toString());
		linhas = linhas(finalizados.findViewById(R.id.listaPedidos));
		assertEquals(2, linhas.size());
		// Finalized rows put the billing order after the number, in place of the bare line break.
		assertTrue(linhas.get(0).startsWith("Número do Pedido:1 - Ordem Faturamento: "));
	}

	/** "Pesquisar" with no client and the period from the given day to the same day. */
	static void periodo(ListaPedidos lista, Calendar dia) {
		// Each click that opens a dialog is followed by espera before dialogo() reads it.
		lista.findViewById(R.id.btnPesquisarListaPedido).performClick();
		espera();
		AlertDialog pesquisa = dialogo();
		// Clearing the client text leaves the period as the only filter.
		escreve(pesquisa, R.id.textoPesquisa, "");
		// The search dialog is kept in pesquisa because the date dialogs opened next become the
		// current dialog.
		pesquisa.findViewById(R.id.btnFiltrarDatas).performClick();
		espera();
		// Two date dialogs follow one another, start and end; both get the same day, giving a
		// one-day period.
		for (int i = 0; i < 2; i++) { // Data Inicial, Data Final
			((DatePicker) dialogo().findViewById(R.id.dpData)).updateDate(dia.get(Calendar.YEAR), dia.get(Calendar.MONTH), dia.get(Calendar.DAY_OF_MONTH));
			botao(AlertDialog.BUTTON_POSITIVE);
		}
		// Confirming the saved search dialog runs the search with the chosen period.
		pesquisa.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		espera();
	}
}
