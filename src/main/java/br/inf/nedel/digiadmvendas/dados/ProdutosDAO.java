/*
 * Maps Produtos objects to and from the Produtos table of an Android SQLite database. One shared
 * instance holds a writable database handle obtained from PersistenceHelper. Each read builds raw
 * SQL text and hands the cursor to construirProdutosPorCursor, which turns each row into a
 * Produtos and closes the cursor. Each write turns a Produtos into ContentValues through
 * gerarContentValeuesProdutos and keys on prd_codigo, and salvar combines update and insert into
 * an upsert. Obtain the object through getInstance; after fecharConexao the shared instance is
 * cleared, and the next getInstance opens the database again.
 */
package br.inf.nedel.digiadmvendas.dados;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class ProdutosDAO {

	/**
	 * These names are shared by the create script, the ContentValues keys and the cursor lookups,
	 * so one rename here changes all three. Existing databases still need a matching table change.
	 */
	public static final String COLUNA_PRD_CODIGO = "prd_codigo";
	public static final String COLUNA_PRD_DESCRICAO = "prd_descricao";
	public static final String COLUNA_PRD_ORIGEM = "prd_origem";
	public static final String COLUNA_PRD_COMPLEMENTO = "prd_complemento";
	public static final String COLUNA_PRD_TIPO = "prd_tipo";
	public static final String COLUNA_PRD_UNIDADE = "prd_unidade";
	public static final String COLUNA_PRD_GRUPO = "prd_grupo";
	public static final String COLUNA_PRD_SUBGRUPO = "prd_subgrupo";
	public static final String COLUNA_PRD_NCM = "prd_ncm";
	public static final String COLUNA_PRD_VENDA = "prd_venda";
	public static final String COLUNA_PRD_AVISTA = "prd_avista";
	public static final String COLUNA_PRD_PESO = "prd_peso";
	public static final String COLUNA_PRD_PESOLIQUIDO = "prd_pesoliquido";
	public static final String COLUNA_PRD_ATIVO = "prd_ativo";
	public static final String COLUNA_PRD_FRACIONADA = "prd_fracionada";
	public static final String COLUNA_PRD_BARRA = "prd_barra";
	public static final String COLUNA_PRD_CUBICO = "prd_cubico";
	public static final String COLUNA_PRD_VOLUME = "prd_volume";
	public static final String COLUNA_PRD_REFERENCIA = "prd_referencia";
	public static final String COLUNA_DIG_ALTERACAO = "dig_alteracao";
	public static final String COLUNA_PRD_GRPACODIGO = "prd_grpacodigo";
	public static final String COLUNA_PRD_SALDOS = "prd_saldos";
	public static final String COLUNA_PRD_PRECOPROMO = "prd_precopromo";
	public static final String COLUNA_PRD_DTVECTOPROMO = "prd_dtvectopromo";
	  
	public static final String NOME_TABELA = "Produtos";
	
	/**
	 * Lists every column in table order, separated by commas, for building column lists in SQL
	 * text. Keep it in step when a column is added.
	 */
	public static final String CAMPOS_TABELA = " " + COLUNA_PRD_CODIGO + " ,  "
								+  COLUNA_PRD_DESCRICAO + " ,  "
								+  COLUNA_PRD_ORIGEM + " ,  "
								+  COLUNA_PRD_COMPLEMENTO + " ,  "
								+  COLUNA_PRD_TIPO + " ,  "
								+  COLUNA_PRD_UNIDADE + " ,  "
								+  COLUNA_PRD_GRUPO + " ,  "
								+  COLUNA_PRD_SUBGRUPO + " ,  "
								+  COLUNA_PRD_NCM + " ,  "
								+  COLUNA_PRD_VENDA + " ,  "
								+  COLUNA_PRD_AVISTA + " ,  "
								+  COLUNA_PRD_PESO + " ,  "
								+  COLUNA_PRD_PESOLIQUIDO + " ,  "
								+  COLUNA_PRD_ATIVO + " ,  "
								+  COLUNA_PRD_FRACIONADA + " ,  "
								+  COLUNA_PRD_BARRA + " ,  "
								+  COLUNA_PRD_CUBICO + " ,  "
								+  COLUNA_PRD_VOLUME + " ,  "
								+  COLUNA_PRD_REFERENCIA + " ,  "
								+  COLUNA_DIG_ALTERACAO + " ,  "
								+  COLUNA_PRD_GRPACODIGO + " ,  "
								+  COLUNA_PRD_SALDOS + " ,  "
								+  COLUNA_PRD_PRECOPROMO + " ,  "
								+  COLUNA_PRD_DTVECTOPROMO;

	  
	/**
	 * prd_codigo is declared INTEGER and made the single-column primary key, so SQLite keeps each
	 * code unique. Columns declared as double get REAL affinity under SQLite's type-name rules. A
	 * new column added here also needs entries in the constants above, in
	 * gerarContentValeuesProdutos and in construirProdutosPorCursor.
	 */
	public static final String SCRIPT_CRIACAO_TABELA = "CREATE TABLE "+ NOME_TABELA + "(" + COLUNA_PRD_CODIGO + " INTEGER,  "
								+ COLUNA_PRD_DESCRICAO + " TEXT,  "							
								+ COLUNA_PRD_ORIGEM + " TEXT,  "							
								+ COLUNA_PRD_COMPLEMENTO + " TEXT,  "							
								+ COLUNA_PRD_TIPO + " TEXT,  "							
								+ COLUNA_PRD_UNIDADE + " INTEGER,  "							
								+ COLUNA_PRD_GRUPO + " INTEGER,  "							
								+ COLUNA_PRD_SUBGRUPO + " INTEGER,  "							
								+ COLUNA_PRD_NCM + " TEXT,  "							
								+ COLUNA_PRD_VENDA + " double,  "							
								+ COLUNA_PRD_AVISTA + " double,  "							
								+ COLUNA_PRD_PESO + " double,  "							
								+ COLUNA_PRD_PESOLIQUIDO + " double,  "							
								+ COLUNA_PRD_ATIVO + " TEXT,  "							
								+ COLUNA_PRD_FRACIONADA + " TEXT,  "							
								+ COLUNA_PRD_BARRA + " TEXT,  "							
								+ COLUNA_PRD_CUBICO + " double,  "							
								+ COLUNA_PRD_VOLUME + " double,  "							
								+ COLUNA_PRD_REFERENCIA + " TEXT,  "							
								+ COLUNA_DIG_ALTERACAO + " INTEGER,  "							
								+ COLUNA_PRD_GRPACODIGO + " INTEGER,  "							
								+ COLUNA_PRD_SALDOS + " double,  "							
								+ COLUNA_PRD_PRECOPROMO + " double,  "							
								+ COLUNA_PRD_DTVECTOPROMO + " TEXT,  "							
								+ "PRIMARY KEY( " + COLUNA_PRD_CODIGO + " )" + ")";			
	  
	/**
	 * IF EXISTS lets this run without error when the table has not been created yet.
	 */
	public static final String SCRIPT_DELECAO_TABELA = "DROP TABLE IF EXISTS "+ NOME_TABELA ;
	  
	/**
	 * The single handle used by every query. It is opened once in the constructor and closed only
	 * by fecharConexao.
	 */
	private SQLiteDatabase dataBase = null;
	private static ProdutosDAO instance;

	
	/**
	 * Creates the shared DAO on the first call. While an instance exists, the context passed on
	 * later calls is ignored.
	 */
	public static ProdutosDAO getInstance(Context context){
		if(instance == null){
			instance = new ProdutosDAO(context);
		}
		return instance;
	}
	
	/**
	 * Private, so instances come only through getInstance; the first getInstance call therefore
	 * does the work of opening the database.
	 */
	private ProdutosDAO(Context context) {
		PersistenceHelper persistenceHelper = PersistenceHelper.getInstance(context);
		dataBase = persistenceHelper.getWritableDatabase();
	}	
	
	/**
	 * Salva No banco de dados
	 */
	public void salvar(Produtos produtos){
		// The ContentValues carry every column, prd_codigo included. The update therefore rewrites
		// all fields of the matched row, and nulls in the object become NULLs in the row.
		ContentValues valores = gerarContentValeuesProdutos(produtos);
		String clausulaSql = COLUNA_PRD_CODIGO + " = ? " ; 
		String[] valoresParaSubstituir = {String.valueOf(produtos.getPrd_codigo())};
		
		// update returns the number of rows changed. Because prd_codigo is the primary key, that
		// is 1 when the code exists and 0 when it does not.
		long resultado = dataBase.update(NOME_TABELA, valores, clausulaSql
				, valoresParaSubstituir);
		
		// Example: saving code 7 on an empty table updates 0 rows, so the same values are inserted
		// as a new row. Saving it again updates 1 row and skips the insert.
		if(resultado <= 0){
			dataBase.insert(NOME_TABELA, null, valores);		
		}
	}
	
	/**
	 * Recupera todos os registros da tabela
	 * @param where como sera a clausula WHERE do banco
	 * @param orderBy como sera a clausula ORDER BY do banco
	 * @return tudo que encontrou
	 */
	public List<Produtos> recuperarTodos(String where,String orderBy){
		    // Both arguments are SQL fragments inserted verbatim without their keyword. For
		    // example, where "prd_grupo = 3" and orderBy "prd_descricao" give SELECT * FROM
		    // Produtos WHERE prd_grupo = 3 ORDER BY prd_descricao.
		    String queryReturnAll = "SELECT * FROM "+NOME_TABELA;
	
		    // Empty or blank text drops the clause. Null is not accepted, since trim() is called
		    // on it directly and throws NullPointerException.
		    if(!where.trim().equals("")){
		    	queryReturnAll += " WHERE " + where;
		    }
		    
		    if(!orderBy.trim().equals("")){
		    	queryReturnAll += " ORDER BY " + orderBy;
		    }
	
			// construirProdutosPorCursor closes this cursor, so nothing here releases it. No
			// selection arguments are bound because the filter is already part of the text.
			Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
			List<Produtos> Produtoss = construirProdutosPorCursor(cursor);
			return Produtoss;	
	}
	
	/**
	 * Follows the same where rules as recuperarTodos: a fragment without the WHERE keyword, blank
	 * for no filter, and null throws. An empty table gives 0.
	 */
	public Integer contarRegistro(String where){
	    String queryReturnAll = "SELECT count(*) FROM "+NOME_TABELA;

	    if(!where.trim().equals("")){
	    	queryReturnAll += " WHERE " + where;
	    }

		Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
		try {
			// count(*) yields exactly one row, so moveToFirst lands on it and column 0 holds the
			// count. The finally block closes the cursor even if reading fails.
			cursor.moveToFirst();
			Integer retorno = cursor.getInt(0);
			return retorno;	
		} finally {
			cursor.close();
		}
	}	
	
	/**
	 * Recupera o registro com a maior alteracao
	 * @return o registro encontrado
	 */
	public List<Produtos> recuperarMaximo(){
		    // LIMIT 1 rides inside the ORDER BY text, so the list has at most one element. It is
		    // empty when the table has no rows; otherwise it holds the row with the highest
		    // dig_alteracao, and ties go to whichever of them SQLite returns first.
		    String orderBy = COLUNA_DIG_ALTERACAO + " DESC LIMIT 1";
		    String queryReturnAll = "SELECT * FROM "+NOME_TABELA + " ORDER BY " +orderBy;
	
			Cursor cursor = dataBase.rawQuery(queryReturnAll, null);
			List<Produtos> Produtoss = construirProdutosPorCursor(cursor);
			return Produtoss;	
	}	
	
	/**
	 * Deleta tudo da tabela;
	 * @param clausula restiçao pra deletar
	 */
	public void deletarTodos(String clausula){
		 // Unlike recuperarTodos, no keyword is added here: clausula follows a single space, so it
		 // must carry its own WHERE, as in "WHERE prd_grupo = 3". Blank text deletes every row,
		 // and null throws NullPointerException from trim().
		 String queryDeletar = "DELETE FROM "+NOME_TABELA;

		if(!clausula.trim().equals("")){
			queryDeletar += " " + clausula;
		}
		
		dataBase.execSQL(queryDeletar);
	}	
	
	/**
	 * Deleta um registro do banco
	 * @param e Produtos que devera ser deletado do banco
	 */
	public void deletar(Produtos e){
		// Only the object's prd_codigo matters and the other fields are ignored. A code with no
		// matching row deletes nothing and raises no error.
		String clausula = COLUNA_PRD_CODIGO + " = ? ";
		String[] values = {String.valueOf(e.getPrd_codigo())};
		dataBase.delete(NOME_TABELA, clausula, values);
	}
	
	/**
	 * Edita um registro do banco de mesmo id
	 * @param e Produtos que devera ser editado
	 */
	public void editar(Produtos e){
		// Update only: unlike salvar, nothing is inserted when no row has this code, and the count
		// of updated rows is discarded.
		ContentValues valores = gerarContentValeuesProdutos(e);
		String clausulaSql = COLUNA_PRD_CODIGO + " = ? " ; 
		String[] valoresParaSubstituir = {String.valueOf(e.getPrd_codigo())};
		dataBase.update(NOME_TABELA, valores,clausulaSql 
				,valoresParaSubstituir);
	}
	
	/**
	 * Fecha a conexao com o banco de dados
	 */
	public void fecharConexao(){
		// The two checks let this run more than once without closing an already closed database.
		if(dataBase != null){
			if(dataBase.isOpen()){
				dataBase.close();
			}
		}
		// Clearing the singleton makes the next getInstance build a new DAO and reopen the
		// database. A reference to the old object still holds the closed handle, so callers should
		// ask getInstance again.
		instance = null;
	}
	/**
	 * Reads every row of the cursor into a new list and closes the cursor, so the caller must not
	 * use it afterwards. A null cursor or one with no rows gives an empty list, never null.
	 */
	private List<Produtos> construirProdutosPorCursor(Cursor cursor){
		List<Produtos> Produtoss = new ArrayList<Produtos>();
		if (cursor != null) {
			try {
				// moveToFirst returns false for an empty result and skips the do-while. Without
				// this check the loop body would read from a cursor that has no current row.
				if (cursor.moveToFirst()) { 
					do {
						// Indexes are looked up by column name, so the mapping works whatever
						// column order SELECT * returns. They are looked up again on every row,
						// though they do not change within one cursor.
						int indexPRD_CODIGO = cursor.getColumnIndex(COLUNA_PRD_CODIGO);
						int indexPRD_DESCRICAO = cursor.getColumnIndex(COLUNA_PRD_DESCRICAO);
						int indexPRD_ORIGEM = cursor.getColumnIndex(COLUNA_PRD_ORIGEM);
						int indexPRD_COMPLEMENTO = cursor.getColumnIndex(COLUNA_PRD_COMPLEMENTO);
						int indexPRD_TIPO = cursor.getColumnIndex(COLUNA_PRD_TIPO);
						int indexPRD_UNIDADE = cursor.getColumnIndex(COLUNA_PRD_UNIDADE);
						int indexPRD_GRUPO = cursor.getColumnIndex(COLUNA_PRD_GRUPO);
						int indexPRD_SUBGRUPO = cursor.getColumnIndex(COLUNA_PRD_SUBGRUPO);
						int indexPRD_NCM = cursor.getColumnIndex(COLUNA_PRD_NCM);
						int indexPRD_VENDA = cursor.getColumnIndex(COLUNA_PRD_VENDA);
						int indexPRD_AVISTA = cursor.getColumnIndex(COLUNA_PRD_AVISTA);
						int indexPRD_PESO = cursor.getColumnIndex(COLUNA_PRD_PESO);
						int indexPRD_PESOLIQUIDO = cursor.getColumnIndex(COLUNA_PRD_PESOLIQUIDO);
						int indexPRD_ATIVO = cursor.getColumnIndex(COLUNA_PRD_ATIVO);
						int indexPRD_FRACIONADA = cursor.getColumnIndex(COLUNA_PRD_FRACIONADA);
						int indexPRD_BARRA = cursor.getColumnIndex(COLUNA_PRD_BARRA);
						int indexPRD_CUBICO = cursor.getColumnIndex(COLUNA_PRD_CUBICO);
						int indexPRD_VOLUME = cursor.getColumnIndex(COLUNA_PRD_VOLUME);
						int indexPRD_REFERENCIA = cursor.getColumnIndex(COLUNA_PRD_REFERENCIA);
						int indexDIG_ALTERACAO = cursor.getColumnIndex(COLUNA_DIG_ALTERACAO);
						int indexPRD_GRPACODIGO = cursor.getColumnIndex(COLUNA_PRD_GRPACODIGO);
						int indexPRD_SALDOS = cursor.getColumnIndex(COLUNA_PRD_SALDOS);
						int indexPRD_PRECOPROMO = cursor.getColumnIndex(COLUNA_PRD_PRECOPROMO);
						int indexPRD_DTVECTOPROMO = cursor.getColumnIndex(COLUNA_PRD_DTVECTOPROMO);
						int 		prd_codigo = cursor.getInt(indexPRD_CODIGO);
	String		prd_descricao = cursor.getString(indexPRD_DESCRICAO);
	String		prd_origem = cursor.getString(indexPRD_ORIGEM);
	String		prd_complemento = cursor.getString(indexPRD_COMPLEMENTO);
	String		prd_tipo = cursor.getString(indexPRD_TIPO);
	int 		prd_unidade = cursor.getInt(indexPRD_UNIDADE);
	int 		prd_grupo = cursor.getInt(indexPRD_GRUPO);
	int 		prd_subgrupo = cursor.getInt(indexPRD_SUBGRUPO);
	String		prd_ncm = cursor.getString(indexPRD_NCM);
	// getDouble returns a primitive double, which is boxed into Double here.
	Double		prd_venda = cursor.getDouble(indexPRD_VENDA);
	Double		prd_avista = cursor.getDouble(indexPRD_AVISTA);
	Double		prd_peso = cursor.getDouble(indexPRD_PESO);
	Double		prd_pesoliquido = cursor.getDouble(indexPRD_PESOLIQUIDO);
	String		prd_ativo = cursor.getString(indexPRD_ATIVO);
	String		prd_fracionada = cursor.getString(indexPRD_FRACIONADA);
	String		prd_barra = cursor.getString(indexPRD_BARRA);
	Double		prd_cubico = cursor.getDouble(indexPRD_CUBICO);
	Double		prd_volume = cursor.getDouble(indexPRD_VOLUME);
	String		prd_referencia = cursor.getString(indexPRD_REFERENCIA);
	int 		dig_alteracao = cursor.getInt(indexDIG_ALTERACAO);
	int 		prd_grpacodigo = cursor.getInt(indexPRD_GRPACODIGO);
	Double		prd_saldos = cursor.getDouble(indexPRD_SALDOS);
	Double		prd_precopromo = cursor.getDouble(indexPRD_PRECOPROMO);
	String		prd_dtvectopromo = cursor.getString(indexPRD_DTVECTOPROMO);
						// Values are passed by position in the Produtos constructor's parameter
						// order, so check that constructor before reordering anything here.
						Produtos Produtos = new Produtos(prd_codigo, prd_descricao, prd_origem, prd_complemento, prd_tipo, prd_unidade, prd_grupo, prd_subgrupo, prd_ncm, prd_venda, prd_avista, prd_peso, prd_pesoliquido, prd_ativo, prd_fracionada, prd_barra, prd_cubico, prd_volume, prd_referencia, dig_alteracao, prd_grpacodigo, prd_saldos, prd_precopromo, prd_dtvectopromo);
	
						Produtoss.add(Produtos);
					} while (cursor.moveToNext());
				}
			} finally {
				cursor.close(); 
			}
		}
		return Produtoss;		
	}
	/**
	 * Builds the column-to-value map used by both salvar and editar. Every column is put,
	 * prd_codigo included, and a null String or Double is stored as SQL NULL.
	 */
	private ContentValues gerarContentValeuesProdutos(Produtos produtos) {
		ContentValues values = new ContentValues();
			values.put(COLUNA_PRD_CODIGO ,  produtos.getPrd_codigo());
			values.put(COLUNA_PRD_DESCRICAO ,  produtos.getPrd_descricao());
			values.put(COLUNA_PRD_ORIGEM ,  produtos.getPrd_origem());
			values.put(COLUNA_PRD_COMPLEMENTO ,  produtos.getPrd_complemento());
			values.put(COLUNA_PRD_TIPO ,  produtos.getPrd_tipo());
			values.put(COLUNA_PRD_UNIDADE ,  produtos.getPrd_unidade());
			values.put(COLUNA_PRD_GRUPO ,  produtos.getPrd_grupo());
			values.put(COLUNA_PRD_SUBGRUPO ,  produtos.getPrd_subgrupo());
			values.put(COLUNA_PRD_NCM ,  produtos.getPrd_ncm());
			values.put(COLUNA_PRD_VENDA ,  produtos.getPrd_venda());
			values.put(COLUNA_PRD_AVISTA ,  produtos.getPrd_avista());
			values.put(COLUNA_PRD_PESO ,  produtos.getPrd_peso());
			values.put(COLUNA_PRD_PESOLIQUIDO ,  produtos.getPrd_pesoliquido());
			values.put(COLUNA_PRD_ATIVO ,  produtos.getPrd_ativo());
			values.put(COLUNA_PRD_FRACIONADA ,  produtos.getPrd_fracionada());
			values.put(COLUNA_PRD_BARRA ,  produtos.getPrd_barra());
			values.put(COLUNA_PRD_CUBICO ,  produtos.getPrd_cubico());
			values.put(COLUNA_PRD_VOLUME ,  produtos.getPrd_volume());
			values.put(COLUNA_PRD_REFERENCIA ,  produtos.getPrd_referencia());
			values.put(COLUNA_DIG_ALTERACAO ,  produtos.getDig_alteracao());
			values.put(COLUNA_PRD_GRPACODIGO ,  produtos.getPrd_grpacodigo());
			values.put(COLUNA_PRD_SALDOS ,  produtos.getPrd_saldos());
			values.put(COLUNA_PRD_PRECOPROMO ,  produtos.getPrd_precopromo());
			values.put(COLUNA_PRD_DTVECTOPROMO ,  produtos.getPrd_dtvectopromo());
		return values;
	}
}
