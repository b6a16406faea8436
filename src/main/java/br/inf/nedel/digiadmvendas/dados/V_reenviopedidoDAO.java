package br.inf.nedel.digiadmvendas.dados;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class V_reenviopedidoDAO {

	public static final String NOME_TABELA = "V_reenviopedido";
	public static final String COLUNA_REE_ID = "ree_id";
	public static final String COLUNA_PED_ORCAMENTO = "ped_orcamento";
	public static final String COLUNA_DIG_ALTERACAO = "dig_alteracao";
	public static final String COLUNA_PROCESSADO = "processado";
	
	public static final String CAMPOS_TABELA = " ree_id ,  ped_orcamento ,  dig_alteracao ,  processado";

	public static final String SCRIPT_CRIACAO_TABELA =  "CREATE TABLE "
														+ NOME_TABELA
														+ "("
														+ COLUNA_REE_ID + " INTEGER" + ",  "
														+ COLUNA_PED_ORCAMENTO + " INTEGER" + ",  "
														+ COLUNA_DIG_ALTERACAO + " INTEGER" + ",  "
														+ COLUNA_PROCESSADO + " TEXT" + ",  "
														+ "PRIMARY KEY( " + COLUNA_REE_ID + " )"
														+ ")";

	public static final String SCRIPT_DELECAO_TABELA = "DROP TABLE IF EXISTS " + NOME_TABELA;

	/**
	 * Atributo que irá controlar que somente uma instância de V_reenviopedidoDAO iŕa existir (SINGLETON)
	 */
	private static V_reenviopedidoDAO instance;

	/**
	 * Propriedade do banco de dados que estará trabalhando na durabilidade
	 */
	private SQLiteDatabase dataBase = null;

	private V_reenviopedidoDAO(Context context) {
		PersistenceHelper persistenceHelper = PersistenceHelper.getInstance(context);
		dataBase = persistenceHelper.getWritableDatabase();

	}

	/**
	 * <strong>getInstance</strong>
	 * <p />
	 * Orientação a Objeto: Exemplo de Singleton.<br />
	 * Método resposável por criar somente uma instância do objeto de acesso a persistência.
	 * 
	 * @param context: Contexto da aplicação que está chamando o método.
	 */
	public static V_reenviopedidoDAO getInstance(Context context) {

		if (instance == null) {
			instance = new V_reenviopedidoDAO(context);
		}

		return instance;
	}

	/**
	 * <strong>salvar</strong>
	 * <p />
	 * Método responsável por salvar os dados na tabela V_reenviopedido.
	 * 
	 * @param V_reenviopedido: Objeto a ser salvo.
	 */
	public void salvar(V_reenviopedido v_reenviopedido) {

		ContentValues valores = gerarContentValeuesV_reenviopedido(v_reenviopedido);

		String[] valoresParaSubstituir = { String.valueOf(v_reenviopedido.getRee_id()) };		
		
		if (dataBase.update(NOME_TABELA, valores, "ree_id = ? ", valoresParaSubstituir) <= 0) {			
			dataBase.insert(NOME_TABELA, null, valores);
		}		

	}

	/**
	 * <strong>recuperarTodos</strong>
	 * <p />
	 * Método responsável por recuperar o registro da tabela V_reenviopedido que satisfação a clausula do <strong>PARAMETRO</strong>.
	 * 
	 * @param filtro: Clausula que os objetos iram satistazer.
	 * @param ordenacao: Regra de ordenação dos registros.
	 */
	public List<V_reenviopedido> recuperarTodos(String filtro, String ordenacao) {

		String queryReturnAll = "SELECT * FROM " + NOME_TABELA;

		// Verifica se tem alguma clausula
		if (!filtro.trim().equals("")) {
			queryReturnAll += " WHERE " + filtro;
		}
		// Verifica se tem alguma regra de ordenação
		if (!ordenacao.trim().equals("")) {
			queryReturnAll += " ORDER BY " + ordenacao;
		}

		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
		List<V_reenviopedido> v_reenviopedido = construirV_reenviopedidoPorCursor(cursor);

		return v_reenviopedido;
	}

	/**
	 * <strong>contarRegistro</strong>
	 * <p />
	 * Método responsável por retornar a quantidades de objetos que satisfação a clausula passada por parametro.
	 * 
	 * @param filtro: Clausula que os objetos iram satistazer.
	 */
	public Integer contarRegistro(String filtro) {

		String queryReturnAll = "SELECT count(*) FROM " + NOME_TABELA;

		// Verifica se tem alguma clausula
		if (!filtro.trim().equals("")) {
			queryReturnAll += " WHERE " + filtro;
		}

		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
		try {
			cursor.moveToFirst();
			Integer count = cursor.getInt(0);
			return count;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Recupera o registro com o maior valor de dig_alteracao.
	 */
	public List<V_reenviopedido> recuperarMaximo() {

		String queryReturnAll = "SELECT * FROM " + NOME_TABELA + " ORDER BY dig_alteracao DESC LIMIT 1";

		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
		List<V_reenviopedido> v_reenviopedido = construirV_reenviopedidoPorCursor(cursor);

		return v_reenviopedido;
	}	

	
	/**
	 * <strong>deletarTodos</strong>
	 * <p />
	 * Método responsável por deletar os dados da tabela V_reenviopedido que preencher a clausula passada no parametro. <strong>Obs.: Para excluir todos deve passar String vazia.</strong>
	 * 
	 * @param clausula: Clausula para selecionar quais os registros que iram ser excluídos.
	 */
	public void deletarTodos(String clausula) {
		String queryDeletar = "DELETE FROM " + NOME_TABELA;
		// Verifica se tem a clausula
		if (!clausula.trim().equals("")) {
			queryDeletar += " " + clausula;
		}
		dataBase.execSQL(queryDeletar);
	}

	/**
	 * <strong>deletar</strong>
	 * <p />
	 * Método responsável por deletar o objeto da base de dados.
	 * 
	 * @param V_reenviopedido: Objeto a ser deletado.
	 */
	public void deletar(V_reenviopedido v_reenviopedido) {
		String[] valoresParaSubstituir = { String.valueOf(v_reenviopedido.getRee_id()) };
		dataBase.delete(NOME_TABELA, "ree_id = ? ", valoresParaSubstituir);
	}

	/**
	 * <strong>editar</strong>
	 * <p />
	 * Método responsável por atualizar o objeto na base de dados.
	 * 
	 * @param V_reenviopedido: Objeto com as alterações a serem atualizadas.
	 */
	public void editar(V_reenviopedido v_reenviopedido) {
		ContentValues valores = gerarContentValeuesV_reenviopedido(v_reenviopedido);
		String[] valoresParaSubstituir = { String.valueOf(v_reenviopedido.getRee_id()) };
		dataBase.update(NOME_TABELA, valores, "ree_id = ? ", valoresParaSubstituir);
	}

	/**
	 * <strong>fecharConexao</strong>
	 * <p />
	 * Fecha a conexão com o banco de dados.
	 */
	public void fecharConexao() {
		if (dataBase != null && dataBase.isOpen())
			dataBase.close();
		instance = null;
	}

	/**
	 * <strong>construirV_reenviopedidoPorCursor</strong>
	 * <p />
	 * Método privado responsável por construir o Objeto V_reenviopedido após consulta no banco de dados.
	 * 
	 * @param cursor: Cursor do retorno da consulta.
	 */
	private List<V_reenviopedido> construirV_reenviopedidoPorCursor(Cursor cursor) {
		List<V_reenviopedido> V_reenviopedidos = new ArrayList<V_reenviopedido>();
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					do {

						int indexREE_ID = cursor.getColumnIndex(COLUNA_REE_ID);
						int indexPED_ORCAMENTO = cursor.getColumnIndex(COLUNA_PED_ORCAMENTO);
						int indexDIG_ALTERACAO = cursor.getColumnIndex(COLUNA_DIG_ALTERACAO);
						int indexPROCESSADO = cursor.getColumnIndex(COLUNA_PROCESSADO);

						int ree_id = cursor.getInt(indexREE_ID);
						int ped_orcamento = cursor.getInt(indexPED_ORCAMENTO);
						int dig_alteracao = cursor.getInt(indexDIG_ALTERACAO);
						String processado = cursor.getString(indexPROCESSADO);

						V_reenviopedido v_reenviopedido = new V_reenviopedido(ree_id, ped_orcamento, dig_alteracao, processado);

						V_reenviopedidos.add(v_reenviopedido);
					} while (cursor.moveToNext());
				}
			} finally {
				cursor.close();
			}

		}
		return V_reenviopedidos;
	}

	/**
	 * <strong>gerarContentValeuesV_reenviopedido</strong>
	 * <p />
	 * Método responsável por gerar o ContentValues do V_reenviopedido, para que possa ser salva no banco de dados.
	 * 
	 * @param V_reenviopedido: Objeto com as alterações a serem atualizadas.
	 */
	private ContentValues gerarContentValeuesV_reenviopedido(V_reenviopedido v_reenviopedido) {
		ContentValues values = new ContentValues();
		values.put(COLUNA_REE_ID, v_reenviopedido.getRee_id());
		values.put(COLUNA_PED_ORCAMENTO, v_reenviopedido.getPed_orcamento());
		values.put(COLUNA_DIG_ALTERACAO, v_reenviopedido.getDig_alteracao());
		values.put(COLUNA_PROCESSADO, v_reenviopedido.getProcessado());
		return values;
	}

}
