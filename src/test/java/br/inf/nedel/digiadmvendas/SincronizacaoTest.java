package br.inf.nedel.digiadmvendas;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.widget.TextView;

import br.inf.nedel.digiadmvendas.dados.Cli_forDAO;
import br.inf.nedel.digiadmvendas.dados.ProdutosDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SincronizacaoTest extends Aparelho {

	@Test
	public void primeiraSincronizacaoBaixaAsTabelasEMarcaOk() throws Exception {
		instalado(iniciaServidor(""));
		AlertDialog fim = atualizaDados();
		assertEquals("A atualização dos dados foi concluída com sucesso!", ((TextView) fim.findViewById(R.id.mensagem)).getText().toString());
		assertEquals("S", preferencias().getString("atualizacaoOK", ""));
		assertEquals(4, (int) Cli_forDAO.getInstance(contexto).contarRegistro(""));
		assertEquals(5, (int) ProdutosDAO.getInstance(contexto).contarRegistro(""));
	}
}
