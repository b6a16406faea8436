/*
 * Persists V_alteracliente objects in a local SQLite table through one shared database handle,
 * opened once by getInstance. Writes turn an object into ContentValues holding all ten columns and
 * match rows by alt_sequ; salvar updates first and inserts only when nothing matched. Reads build
 * a raw SQL string from fragments the caller supplies and map each cursor row back to an object
 * through the full constructor. fecharConexao closes the handle and clears the singleton, so the
 * next getInstance call opens a fresh one.
 */
package br.inf.nedel.digiadmvendas.dados;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class V_alteraclienteDAO {

	public static final String NOME_TABELA = "V_alteracliente";
	public static final String COLUNA_ALT_SEQU = "alt_sequ";

	public static final String COLUNA_ALT_CODCLIENTE = "alt_codcliente";

	public static final String COLUNA_ALT_NOVOENDERECO = "alt_novoendereco"
			;
	public static final String COLUNA_ALT_NOVOBAIRRO = "alt_novobairro"
			;
	public static final String COLUNA_ALT_NOVOTELEFONE = "alt_novotelefone"
			;
	public static final String COLUNA_ALT_NOVOEMAIL = "alt_novoemail";

	public static final String COLUNA_ALT_NOVOCEP = "alt_novocep";

	public static final String COLUNA_ALT_DATAHORA = "alt_datahora";

	public static final String COLUNA_ALT_ENVIADO = "alt_enviado";

	public static final String COLUNA_ALT_ID = "alt_id";

    

    /**
     * Creates the table with alt_sequ as its primary key, the column that salvar, editar and
     * deletar match on. The other columns carry no constraints, so nulls and repeated values are
     * accepted.
     */
    public static final String SCRIPT_CRIACAO_TABELA = "CREATE TABLE " + V_alteraclienteDAO.NOME_TABELA +
    "(" +

			V_alteraclienteDAO.COLUNA_ALT_SEQU + " INTEGER"
					+ ",  " +

			 V_alteraclienteDAO.COLUNA_ALT_CODCLIENTE + " TEXT"
					+ ",  " +

			 V_alteraclienteDAO.COLUNA_ALT_NOVOENDERECO + " TEXT"
					+ ",  " +

			 V_alteraclienteDAO.COLUNA_ALT_NOVOBAIRRO + " TEXT"
					+ ",  " +

			 V_alteraclienteDAO.COLUNA_ALT_NOVOTELEFONE + " TEXT"
					+ ",  " +

			 V_alteraclienteDAO.COLUNA_ALT_NOVOEMAIL + " TEXT"
					+ ",  " +

			 V_alteraclienteDAO.COLUNA_ALT_NOVOCEP + " TEXT"
					+ ",  " +

			 V_alteraclienteDAO.COLUNA_ALT_DATAHORA + " TEXT"
					+ ",  " +

			 V_alteraclienteDAO.COLUNA_ALT_ENVIADO + " TEXT"
					+ ",  " +

			 V_alteraclienteDAO.COLUNA_ALT_ID + " INTEGER"
					+ ", " +

    		" PRIMARY KEY( " + V_alteraclienteDAO.COLUNA_ALT_SEQU + " )" +
    ")";

    /**
     * Comma-separated names of the ten columns, in the same order as the creation script.
     */
    public static final String CAMPOS_TABELA = " " + V_alteraclienteDAO.COLUNA_ALT_SEQU
			+ " , " + " " + V_alteraclienteDAO.COLUNA_ALT_CODCLIENTE
			+ " , " + " " + V_alteraclienteDAO.COLUNA_ALT_NOVOENDERECO
			+ " , " + " " + V_alteraclienteDAO.COLUNA_ALT_NOVOBAIRRO
			+ " , " + " " + V_alteraclienteDAO.COLUNA_ALT_NOVOTELEFONE
			+ " , " + " " + V_alteraclienteDAO.COLUNA_ALT_NOVOEMAIL
			+ " , " + " " + V_alteraclienteDAO.COLUNA_ALT_NOVOCEP
			+ " , " + " " + V_alteraclienteDAO.COLUNA_ALT_DATAHORA
			+ " , " + " " + V_alteraclienteDAO.COLUNA_ALT_ENVIADO
			+ " , " + " " + V_alteraclienteDAO.COLUNA_ALT_ID;
    
    /**
     * IF EXISTS lets this statement run without error when the table was never created.
     */
    public static final String SCRIPT_DELECAO_TABELA = "DROP TABLE IF EXISTS " + V_alteraclienteDAO.NOME_TABELA;
    
    /**
     * Shared by every call made on the singleton; it is set once in the constructor and closed
     * only by fecharConexao.
     */
    private SQLiteDatabase dataBase = null;
    
    private static V_alteraclienteDAO instance;                            
    
    private V_alteraclienteDAO( Context context ){
        PersistenceHelper project = PersistenceHelper.getInstance( context );
        dataBase = project.getWritableDatabase();
    }
    
    /**
     * Creates the single instance lazily. The context matters only on the first call; later calls
     * return the existing instance, whatever context they pass, until fecharConexao resets it.
     */
    static public V_alteraclienteDAO getInstance( Context context ){
        if( instance == null ){
            instance = new V_alteraclienteDAO( context );
        }
        
        return instance;
    }
    
    /**
     * Upsert keyed on alt_sequ: the update runs first, and the insert happens only when the update
     * changed no rows. For example, saving an object with alt_sequ 7 rewrites row 7 if it exists
     * and otherwise adds it.
     */
    public void salvar( V_alteracliente v_alteracliente ){
        ContentValues valores = gerarContentValeuesV_alteracliente( v_alteracliente );
        
        String[] valoresParaSubstituir = { String.valueOf( v_alteracliente.getAlt_sequ() ) };
        long resultado = dataBase.update( V_alteraclienteDAO.NOME_TABELA, valores, V_alteraclienteDAO.COLUNA_ALT_SEQU + " = ? ", valoresParaSubstituir );
        
        // update reports how many rows it changed, so zero means no row with this key exists yet.
        if( resultado <= 0 ){
            dataBase.insert( V_alteraclienteDAO.NOME_TABELA, null, valores );
        }
    }
    
    /**
     * filtro goes after WHERE and ordenacao after ORDER BY exactly as given, and both must be
     * non-null because trim is called on them; pass a blank string to leave out either clause.
     * With filtro "alt_id = 3" and ordenacao "alt_sequ", the query becomes SELECT * FROM
     * V_alteracliente WHERE alt_id = 3 ORDER BY alt_sequ.
     */
    public List<V_alteracliente> recuperarTodos(String filtro, String ordenacao){
        String queryReturnAll = "SELECT * FROM " + V_alteraclienteDAO.NOME_TABELA;
        
        if( !filtro.trim().equals("") ){
            queryReturnAll += " WHERE " + filtro;
        }
        
        if( !ordenacao.trim().equals("") ){
            queryReturnAll += " ORDER BY " + ordenacao;
        }
        
        Cursor cursor = dataBase.rawQuery( queryReturnAll, null );
        
        List<V_alteracliente> v_alteracliente = construirV_alteraclientePorCursor( cursor );
        return v_alteracliente;
    }
    
    /**
     * Uses the same filtro rules as recuperarTodos. count(*) always yields exactly one row, so
     * moving to the first row and reading column 0 gives the count, which is 0 for an empty table
     * or when nothing matches.
     */
    public Integer contarRegistro( String filtro ){
        String queryReturnAll = "SELECT count(*) FROM " + V_alteraclienteDAO.NOME_TABELA;
        
        if( !filtro.trim().equals("") ){
            queryReturnAll += " WHERE " + filtro;
        }
        
        Cursor cursor = dataBase.rawQuery( queryReturnAll, null );
        try {
            cursor.moveToFirst();
            
            return cursor.getInt( 0 );
        } finally {
            cursor.close();
        }
    }
    
    /**
     * Unlike the other methods, clausula is appended after a single space with no WHERE added, so
     * the caller must include that keyword. "WHERE alt_id = 3" gives DELETE FROM V_alteracliente
     * WHERE alt_id = 3, while a blank clausula empties the whole table.
     */
    public void deletarTodos( String clausula ){        
        String queryDeletar = "DELETE FROM " + V_alteraclienteDAO.NOME_TABELA;
        if( !clausula.trim().equals("") ){
            queryDeletar += " " + clausula;
        }        
        dataBase.execSQL( queryDeletar );
    }
    
    /**
     * Only the alt_sequ of the argument is used; deleting a key that has no row changes nothing.
     */
    public void deletar( V_alteracliente v_alteracliente ){        
        String[] valoresParaSubstituir = { String.valueOf( v_alteracliente.getAlt_sequ() ) };        
        dataBase.delete( V_alteraclienteDAO.NOME_TABELA, V_alteraclienteDAO.COLUNA_ALT_SEQU + " = ? ", valoresParaSubstituir );
    }
    
    /**
     * Updates only; unlike salvar, it inserts nothing when no row has this alt_sequ.
     */
    public void editar( V_alteracliente v_alteracliente ){
        ContentValues valores = gerarContentValeuesV_alteracliente( v_alteracliente );
        
        String[] valoresParaSubstituir = { String.valueOf( v_alteracliente.getAlt_sequ() ) };
        dataBase.update( V_alteraclienteDAO.NOME_TABELA, valores, V_alteraclienteDAO.COLUNA_ALT_SEQU + " = ? ", valoresParaSubstituir );
    }
    
    /**
     * Closes the handle shared by the singleton and drops the instance, so getInstance opens a new
     * one.
     */
    public void fecharConexao(){
        if( dataBase != null && dataBase.isOpen() ){
            dataBase.close();
        }
        instance = null;
    }
    
    /**
     * Returns an empty list when the cursor is null or has no rows, and closes the cursor in every
     * case, so callers must not reuse it. Column positions are looked up by name, so the mapping
     * works with SELECT * whatever the column order.
     */
    private List<V_alteracliente> construirV_alteraclientePorCursor(Cursor cursor) {
        List<V_alteracliente> V_alteraclientes = new ArrayList<V_alteracliente>();
        if (cursor != null) {
   
	        try {
	            if (cursor.moveToFirst()) {
	                do {   
	                    
	                    int indexALT_SEQU = cursor.getColumnIndex( V_alteraclienteDAO.COLUNA_ALT_SEQU );
	                    int indexALT_CODCLIENTE = cursor.getColumnIndex( V_alteraclienteDAO.COLUNA_ALT_CODCLIENTE );
	                    int indexALT_NOVOENDERECO = cursor.getColumnIndex( V_alteraclienteDAO.COLUNA_ALT_NOVOENDERECO );
	                    int indexALT_NOVOBAIRRO = cursor.getColumnIndex( V_alteraclienteDAO.COLUNA_ALT_NOVOBAIRRO );
	                    int indexALT_NOVOTELEFONE = cursor.getColumnIndex( V_alteraclienteDAO.COLUNA_ALT_NOVOTELEFONE );
	                    int indexALT_NOVOEMAIL = cursor.getColumnIndex( V_alteraclienteDAO.COLUNA_ALT_NOVOEMAIL );
	                    int indexALT_NOVOCEP = cursor.getColumnIndex( V_alteraclienteDAO.COLUNA_ALT_NOVOCEP );
	                    int indexALT_DATAHORA = cursor.getColumnIndex( V_alteraclienteDAO.COLUNA_ALT_DATAHORA );
	                    int indexALT_ENVIADO = cursor.getColumnIndex( V_alteraclienteDAO.COLUNA_ALT_ENVIADO );
	                    int indexALT_ID = cursor.getColumnIndex( V_alteraclienteDAO.COLUNA_ALT_ID );
	
	                    int alt_sequ = cursor.getInt( indexALT_SEQU );
	                    String alt_codcliente = cursor.getString( indexALT_CODCLIENTE );
	                    String alt_novoendereco = cursor.getString( indexALT_NOVOENDERECO );
	                    String alt_novobairro = cursor.getString( indexALT_NOVOBAIRRO );
	                    String alt_novotelefone = cursor.getString( indexALT_NOVOTELEFONE );
	                    String alt_novoemail = cursor.getString( indexALT_NOVOEMAIL );
	                    String alt_novocep = cursor.getString( indexALT_NOVOCEP );
	                    String alt_datahora = cursor.getString( indexALT_DATAHORA );
	                    String alt_enviado = cursor.getString( indexALT_ENVIADO );
	                    int alt_id = cursor.getInt( indexALT_ID );
	                    
	                    // Values are passed in the constructor's positional order; keep this call
	                    // in step with V_alteracliente if either changes.
	                    V_alteracliente v_alteracliente = new V_alteracliente( alt_sequ, alt_codcliente, alt_novoendereco, alt_novobairro, alt_novotelefone, alt_novoemail, alt_novocep, alt_datahora, alt_enviado, alt_id );
	
	                    V_alteraclientes.add( v_alteracliente );
	                    
	                } while( cursor.moveToNext() );
	            }
	        } finally{
	            cursor.close();
	        }
        }
        return V_alteraclientes;
    }
    
    /**
     * Maps all ten fields to their columns, including alt_sequ, so an update rewrites the key with
     * the same value it was matched on. A null String field is stored as SQL NULL.
     */
    private ContentValues gerarContentValeuesV_alteracliente( V_alteracliente v_alteracliente ){
        ContentValues values = new ContentValues();
        
            values.put( V_alteraclienteDAO.COLUNA_ALT_SEQU, v_alteracliente.getAlt_sequ() );
            values.put( V_alteraclienteDAO.COLUNA_ALT_CODCLIENTE, v_alteracliente.getAlt_codcliente() );
            values.put( V_alteraclienteDAO.COLUNA_ALT_NOVOENDERECO, v_alteracliente.getAlt_novoendereco() );
            values.put( V_alteraclienteDAO.COLUNA_ALT_NOVOBAIRRO, v_alteracliente.getAlt_novobairro() );
            values.put( V_alteraclienteDAO.COLUNA_ALT_NOVOTELEFONE, v_alteracliente.getAlt_novotelefone() );
            values.put( V_alteraclienteDAO.COLUNA_ALT_NOVOEMAIL, v_alteracliente.getAlt_novoemail() );
            values.put( V_alteraclienteDAO.COLUNA_ALT_NOVOCEP, v_alteracliente.getAlt_novocep() );
            values.put( V_alteraclienteDAO.COLUNA_ALT_DATAHORA, v_alteracliente.getAlt_datahora() );
            values.put( V_alteraclienteDAO.COLUNA_ALT_ENVIADO, v_alteracliente.getAlt_enviado() );
            values.put( V_alteraclienteDAO.COLUNA_ALT_ID, v_alteracliente.getAlt_id() );

        return values;
    }
}
