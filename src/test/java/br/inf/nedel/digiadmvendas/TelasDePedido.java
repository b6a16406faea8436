/*
 * Helpers that drive the order screens through Robolectric, one user gesture at a time. A new
 * order goes from the menu to client search, then to branch choice, then to the activity the
 * caller expects. An item goes from ResumoPedido to product search, then to RegistraItem, then
 * back to ResumoPedido. After each click the main looper is drained, so the dialog or activity it
 * opens exists before the next step looks for it. The instance methods read the stored order,
 * items and installments back through the DAOs, using the context set up by the base class.
 */
package br.inf.nedel.digiadmvendas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import br.inf.nedel.digiadmvendas.dados.V_pedido_itens;
import br.inf.nedel.digiadmvendas.dados.V_pedido_itensDAO;
import br.inf.nedel.digiadmvendas.dados.V_pedido_pgto;
import br.inf.nedel.digiadmvendas.dados.V_pedido_pgtoDAO;
import br.inf.nedel.digiadmvendas.dados.V_pedidos;
import br.inf.nedel.digiadmvendas.dados.V_pedidosDAO;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The steps of the order screens, taken as a user takes them. */
abstract class TelasDePedido extends Aparelho {

	/**
	 * Runs every task queued on the main thread, so a click's dialogs, list updates and started
	 * activities are in place.
	 */
	static void espera() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void escreve(Dialog dialogo, int id, String texto) {
		((TextView) dialogo.findViewById(id)).setText(texto);
	}

	static void escreve(Activity tela, int id, String texto) {
		((TextView) tela.findViewById(id)).setText(texto);
	}

	/**
	 * Changing the selection posts the spinner's listener to the looper, so the queue is drained
	 * before the next step reads its effect.
	 */
	static void escolhe(Dialog dialogo, int spinner, int posicao) {
		((Spinner) dialogo.findViewById(spinner)).setSelection(posicao);
		espera();
	}

	static String texto(Activity tela, int id) {
		return ((TextView) tela.findViewById(id)).getText().toString();
	}

	static String aviso() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** A long press on the row that starts with the text. */
	static void pressiona(ListView lista, String texto) {
		// The first row whose text starts with the given text wins; the row index is passed as
		// both position and id, with no view.
		List<String> linhas = linhas(lista);
		for (int i = 0; i < linhas.size(); i++) {
			if (linhas.get(i).startsWith(texto)) {
				lista.getOnItemLongClickListener().onItemLongClick(lista, null, i, i);
				espera();
				return;
			}
		}
		// Fails the test when no row matches, instead of silently doing nothing.
		throw new AssertionError("Sem item " + texto);
	}

	static MenuPrincipal menu() {
		return Robolectric.buildActivity(MenuPrincipal.class).setup().get();
	}

	/** "Novo Pedido": searches the client by part of its name, taps it, confirms and picks the branch. */
	static <T extends Activity> T novoPedido(String cliente, String filial, Class<T> proxima) {
		MenuPrincipal menu = menu();
		clicaItem(menu.findViewById(R.id.list), "Novo Pedido");
		PesquisaCliente pesquisa = proxima(menu, PesquisaCliente.class);
		escreve(dialogo(), R.id.textoPesquisa, cliente);
		((CheckBox) dialogo().findViewById(R.id.chPesquisaContem)).setChecked(true);
		botao(AlertDialog.BUTTON_POSITIVE);
		// The first positive button runs the search, this tap selects the client, and the second
		// positive button confirms it.
		clicaItem(pesquisa.findViewById(R.id.listClientes), "[");
		botao(AlertDialog.BUTTON_POSITIVE);
		PesquisaFilial filiais = proxima(pesquisa, PesquisaFilial.class);
		clicaItem(filiais.findViewById(R.id.listFiliais), filial);
		return proxima(filiais, proxima);
	}

	/** "Novo Item": searches the product, taps it and takes a price (0 consumer price, 1 price list 1). */
	static RegistraItem novoItem(ResumoPedido resumo, String produto, int preco) {
		resumo.findViewById(R.id.btnNovoItem).performClick();
		PesquisaProduto produtos = proxima(resumo, PesquisaProduto.class);
		escreve(dialogo(), R.id.textoPesquisa, produto);
		botao(AlertDialog.BUTTON_POSITIVE);
		clicaItem(produtos.findViewById(R.id.listProdutos), produto);
		// preco is the spinner position: for example, 1 picks price list 1 and 0 the consumer
		// price.
		escolhe(dialogo(), R.id.spinnerListapreco, preco);
		botao(AlertDialog.BUTTON_POSITIVE);
		return proxima(produtos, RegistraItem.class);
	}

	/** Types unit price and quantity on RegistraItem and confirms. */
	static void registra(RegistraItem item, String preco, String quantidade) {
		escreve(item, R.id.editValorUnitario, preco);
		escreve(item, R.id.editQuantidade, quantidade);
		item.findViewById(R.id.btnConfirmarRegistraItem1).performClick();
		espera();
	}

	static ResumoPedido item(ResumoPedido resumo, String produto, int preco, String valor, String quantidade) {
		RegistraItem item = novoItem(resumo, produto, preco);
		registra(item, valor, quantidade);
		return proxima(item, ResumoPedido.class);
	}

	/** "Finalizar": the condition (when asked), observations and e-mail as they come, "Confirmar". */
	static void finaliza(ResumoPedido resumo, int condicao) {
		// Asserting visibility first makes the test fail here, not in a later dialog step, when
		// the order cannot be finalized.
		org.junit.Assert.assertEquals(View.VISIBLE, resumo.findViewById(R.id.btnFinalizaPedido).getVisibility());
		resumo.findViewById(R.id.btnFinalizaPedido).performClick();
		// A condicao of 0 skips the payment-condition dialog, since some orders do not ask for it.
		if (condicao > 0) {
			escolhe(dialogo(), R.id.spinnercondpgto, condicao);
			botao(AlertDialog.BUTTON_POSITIVE);
		}
		// Three more confirmations, one each for observations, e-mail and "Confirmar".
		botao(AlertDialog.BUTTON_POSITIVE);
		botao(AlertDialog.BUTTON_POSITIVE);
		botao(AlertDialog.BUTTON_POSITIVE);
	}

	V_pedidos pedido(int numero) {
		// get(0) throws when no order has that number; the number is pasted into the filter, so it
		// must be an int.
		return V_pedidosDAO.getInstance(contexto).recuperarTodos("PED_CODIGO = " + numero, "").get(0);
	}

	List<V_pedido_itens> itens(int numero) {
		// Sorted by ITE_SEQU, so index i is the i-th item as entered; installments below are
		// likewise sorted by PG_SEQU.
		return V_pedido_itensDAO.getInstance(contexto).recuperarTodos("PED_CODIGO = " + numero, "ITE_SEQU");
	}

	List<V_pedido_pgto> parcelas(int numero) {
		return V_pedido_pgtoDAO.getInstance(contexto).recuperarTodos("PED_CODIGO = " + numero, "PG_SEQU");
	}
}
