package br.inf.nedel.digiadmvendas.dados;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class V_pedidos_pgtoDAO {

	public static final String NOME_TABELA = "V_pedidos_pgto";
	public static final String COLUNA_ID_PGTOPEDIDO = "id_pgtopedido";
	public static final String COLUNA_PED_CODIGO = "ped_codigo";
	public static final String COLUNA_PG_SEQU = "pg_sequ";
	public static final String COLUNA_PG_DIAS = "pg_dias";
	public static final String COLUNA_PG_VALOR = "pg_valor";
	public static final String COLUNA_PG_EXPORTADO = "pg_exportado";
	public static final String COLUNA_PG_ORCAMENTO = "pg_orcamento";
	public static final String COLUNA_PG_DTVENCTO = "pg_dtvencto";

	public static final String CAMPOS_TABELA = " id_pgtopedido ,  ped_codigo ,  pg_sequ ,  pg_dias ,  pg_valor ,  pg_exportado ,  pg_orcamento ,  pg_dtvencto";

	public static final String SCRIPT_CRIACAO_TABELA =  "CREATE TABLE "
														+ NOME_TABELA
														+ "("
														+ COLUNA_ID_PGTOPEDIDO + " INTEGER" + ",  "
														+ COLUNA_PED_CODIGO + " INTEGER" + ",  "
														+ COLUNA_PG_SEQU + " INTEGER" + ",  "
														+ COLUNA_PG_DIAS + " INTEGER" + ",  "
														+ COLUNA_PG_VALOR + " double" + ",  "
														+ COLUNA_PG_EXPORTADO + " TEXT" + ",  "
														+ COLUNA_PG_ORCAMENTO + " INTEGER" + ",  "
														+ COLUNA_PG_DTVENCTO + " TEXT" + ",  "
														+ "PRIMARY KEY( " + COLUNA_ID_PGTOPEDIDO + " )"
														+ ")";

	public static final String SCRIPT_DELECAO_TABELA = "DROP TABLE IF EXISTS " + NOME_TABELA;

	/**
	 * Atributo que irá controlar que somente uma instância de V_pedidos_pgtoDAO iŕa existir (SINGLETON)
	 */
	private static V_pedidos_pgtoDAO instance;

	/**
	 * Propriedade do banco de dados que estará trabalhando na durabilidade
	 */
	private SQLiteDatabase dataBase = null;

	private V_pedidos_pgtoDAO(Context context) {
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
	public static V_pedidos_pgtoDAO getInstance(Context context) {

		if (instance == null) {
			instance = new V_pedidos_pgtoDAO(context);
		}

		return instance;
	}

	/**
	 * <strong>salvar</strong>
	 * <p />
	 * Método responsável por salvar os dados na tabela V_pedidos_pgto.
	 * 
	 * @param V_pedidos_pgto: Objeto a ser salvo.
	 */
	public void salvar(V_pedidos_pgto v_pedidos_pgto) {

		ContentValues valores = gerarContentValeuesV_pedidos_pgto(v_pedidos_pgto);

		String[] valoresParaSubstituir = { String.valueOf(v_pedidos_pgto.getId_pgtopedido()) };		
		
		if (dataBase.update(NOME_TABELA, valores, "id_pgtopedido = ? ", valoresParaSubstituir) <= 0) {			
			dataBase.insert(NOME_TABELA, null, valores);
		}		

	}

	/**
	 * <strong>recuperarTodos</strong>
	 * <p />
	 * Método responsável por recuperar o registro da tabela V_pedidos_pgto que satisfação a clausula do <strong>PARAMETRO</strong>.
	 * 
	 * @param filtro: Clausula que os objetos iram satistazer.
	 * @param ordenacao: Regra de ordenação dos registros.
	 */
	public List<V_pedidos_pgto> recuperarTodos(String filtro, String ordenacao) {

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
		List<V_pedidos_pgto> v_pedidos_pgto = construirV_pedidos_pgtoPorCursor(cursor);

		return v_pedidos_pgto;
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
	 * <strong>deletarTodos</strong>
	 * <p />
	 * Método responsável por deletar os dados da tabela V_pedidos_pgto que preencher a clausula passada no parametro. <strong>Obs.: Para excluir todos deve passar String vazia.</strong>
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
	 * @param V_pedidos_pgto: Objeto a ser deletado.
	 */
	public void deletar(V_pedidos_pgto v_pedidos_pgto) {
		String[] valoresParaSubstituir = { String.valueOf(v_pedidos_pgto.getId_pgtopedido()) };
		dataBase.delete(NOME_TABELA, "id_pgtopedido = ? ", valoresParaSubstituir);
	}

	/**
	 * <strong>editar</strong>
	 * <p />
	 * Método responsável por atualizar o objeto na base de dados.
	 * 
	 * @param V_pedidos_pgto: Objeto com as alterações a serem atualizadas.
	 */
	public void editar(V_pedidos_pgto v_pedidos_pgto) {
		ContentValues valores = gerarContentValeuesV_pedidos_pgto(v_pedidos_pgto);
		String[] valoresParaSubstituir = { String.valueOf(v_pedidos_pgto.getId_pgtopedido()) };
		dataBase.update(NOME_TABELA, valores, "id_pgtopedido = ? ", valoresParaSubstituir);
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
	 * <strong>construirV_pedidos_pgtoPorCursor</strong>
	 * <p />
	 * Método privado responsável por construir o Objeto V_pedidos_pgto após consulta no banco de dados.
	 * 
	 * @param cursor: Cursor do retorno da consulta.
	 */
	private List<V_pedidos_pgto> construirV_pedidos_pgtoPorCursor(Cursor cursor) {
		List<V_pedidos_pgto> V_pedidos_pgtos = new ArrayList<V_pedidos_pgto>();
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					do {

						int indexID_PGTOPEDIDO = cursor.getColumnIndex(COLUNA_ID_PGTOPEDIDO);
						int indexPED_CODIGO = cursor.getColumnIndex(COLUNA_PED_CODIGO);
						int indexPG_SEQU = cursor.getColumnIndex(COLUNA_PG_SEQU);
						int indexPG_DIAS = cursor.getColumnIndex(COLUNA_PG_DIAS);
						int indexPG_VALOR = cursor.getColumnIndex(COLUNA_PG_VALOR);
						int indexPG_EXPORTADO = cursor.getColumnIndex(COLUNA_PG_EXPORTADO);
						int indexPG_ORCAMENTO = cursor.getColumnIndex(COLUNA_PG_ORCAMENTO);
						int indexPG_DTVENCTO = cursor.getColumnIndex(COLUNA_PG_DTVENCTO);

						int id_pgtopedido = cursor.getInt(indexID_PGTOPEDIDO);
						int ped_codigo = cursor.getInt(indexPED_CODIGO);
						int pg_sequ = cursor.getInt(indexPG_SEQU);
						int pg_dias = cursor.getInt(indexPG_DIAS);
						Double pg_valor = cursor.getDouble(indexPG_VALOR);
						String pg_exportado = cursor.getString(indexPG_EXPORTADO);
						int pg_orcamento = cursor.getInt(indexPG_ORCAMENTO);
						String pg_dtvencto = cursor.getString(indexPG_DTVENCTO);

						V_pedidos_pgto v_pedidos_pgto = new V_pedidos_pgto(id_pgtopedido, ped_codigo, pg_sequ, pg_dias, pg_valor, pg_exportado, pg_orcamento, pg_dtvencto);

						V_pedidos_pgtos.add(v_pedidos_pgto);
					} while (cursor.moveToNext());
				}
			} finally {
				cursor.close();
			}

		}
		return V_pedidos_pgtos;
	}

	/**
	 * <strong>gerarContentValeuesV_pedidos_pgto</strong>
	 * <p />
	 * Método responsável por gerar o ContentValues do V_pedidos_pgto, para que possa ser salva no banco de dados.
	 * 
	 * @param V_pedidos_pgto: Objeto com as alterações a serem atualizadas.
	 */
	private ContentValues gerarContentValeuesV_pedidos_pgto(V_pedidos_pgto v_pedidos_pgto) {
		ContentValues values = new ContentValues();
		values.put(COLUNA_ID_PGTOPEDIDO, v_pedidos_pgto.getId_pgtopedido());
		values.put(COLUNA_PED_CODIGO, v_pedidos_pgto.getPed_codigo());
		values.put(COLUNA_PG_SEQU, v_pedidos_pgto.getPg_sequ());
		values.put(COLUNA_PG_DIAS, v_pedidos_pgto.getPg_dias());
		values.put(COLUNA_PG_VALOR, v_pedidos_pgto.getPg_valor());
		values.put(COLUNA_PG_EXPORTADO, v_pedidos_pgto.getPg_exportado());
		values.put(COLUNA_PG_ORCAMENTO, v_pedidos_pgto.getPg_orcamento());
		values.put(COLUNA_PG_DTVENCTO, v_pedidos_pgto.getPg_dtvencto());
		return values;
	}

}
